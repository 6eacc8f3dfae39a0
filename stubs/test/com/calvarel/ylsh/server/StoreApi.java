/*
 * Stand-in for the app's API server, written for this project: the watch-face store and the
 * points system - dials, orders paid with points, owned faces, balance, daily sign-in, tasks,
 * points records, photo-face backgrounds, built-in faces, and the advert config and bookkeeping
 * endpoints (no adverts unless a test configures positions; reward videos earn points).
 */
package com.calvarel.ylsh.server;

import com.calvarel.ylsh.server.ApiServer.ApiError;
import com.calvarel.ylsh.server.ApiServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StoreApi {

    private final ApiServer server;

    private final Map<Integer, Dial> dials = new LinkedHashMap<>();
    private int nextDialId = 1;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrder = 1;
    /**
     * uid → dial id → time bought (ms), in buying order.
     */
    private final Map<String, Map<Integer, Long>> owned = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final Map<String, ClockIn> clockIns = new HashMap<>();
    private int[] clockInCash = {5, 5, 10, 10, 15, 15, 30};
    private int[] clockInVideo = {0, 0, 1, 0, 1, 0, 2};
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Map<String, Boolean>> finishedTasks = new HashMap<>();
    private final Map<String, Integer> rewardShows = new HashMap<>();
    private int rewardVideoLimit = 0;
    private int rewardVideoPoints = 0;
    /**
     * Advert positions ("1" splash, "2" back-to-foreground splash, "3" interstitial, "5" reward
     * video) → their posid; and advert_limit's rules: event (onload, onshow, onclick, onerror) →
     * position → rule.
     */
    private final Map<String, String> advertPositions = new LinkedHashMap<>();
    private final Map<String, JsonObject> advertLimits = new LinkedHashMap<>();
    private final List<Map<String, String>> advertReports = new ArrayList<>();
    /**
     * Resolution id → backgrounds for photo faces (id, picture path, wallpaper file path) and
     * built-in faces (id, preview path, title); paths of files this server serves.
     */
    private final Map<Integer, List<String[]>> backgrounds = new HashMap<>();
    private final Map<Integer, List<String[]>> localDials = new HashMap<>();

    /**
     * One face of the store.
     */
    public static final class Dial {
        public final int id;
        public final String title;
        public final String alias;
        public final String aliasEn;
        public final int price;
        public final int marketPrice;
        /**
         * Resolution id the face is made for; 0 fits every watch.
         */
        public final int rid;
        /**
         * Screen shape the face is made for (the watch's shape, 2 round); 0 fits every shape.
         */
        public final int shape;
        final String binPath;
        final byte[] binText;
        final int binSize;
        final String thumbPath;
        final long addTime;
        int sales;
        int downloads;

        Dial(int id, String title, String alias, String aliasEn, int price, int marketPrice, int rid, int shape,
             String binPath, byte[] binText, int binSize, String thumbPath, long addTime) {
            this.id = id;
            this.title = title;
            this.alias = alias;
            this.aliasEn = aliasEn;
            this.price = price;
            this.marketPrice = marketPrice;
            this.rid = rid;
            this.shape = shape;
            this.binPath = binPath;
            this.binText = binText;
            this.binSize = binSize;
            this.thumbPath = thumbPath;
            this.addTime = addTime;
        }

        public int getSales() {
            return sales;
        }

        public int getDownloads() {
            return downloads;
        }
    }

    private static final class Order {
        final String orderId;
        final String uid;
        final int dialId;
        final int payFee;
        final String client;
        int status;

        Order(String orderId, String uid, int dialId, int payFee, String client) {
            this.orderId = orderId;
            this.uid = uid;
            this.dialId = dialId;
            this.payFee = payFee;
            this.client = client;
        }
    }

    private static final class Record {
        final String uid;
        final String account;
        final String title;
        final double amount;
        final long time;

        Record(String uid, String account, String title, double amount, long time) {
            this.uid = uid;
            this.account = account;
            this.title = title;
            this.amount = amount;
            this.time = time;
        }
    }

    private static final class ClockIn {
        String lastDay = "";
        int streak;
    }

    private static final class Task {
        final String id;
        final String title;
        final int reward;

        Task(String id, String title, int reward) {
            this.id = id;
            this.title = title;
            this.reward = reward;
        }
    }

    StoreApi(ApiServer server) {
        this.server = server;
        loadCatalogue();
    }

    /**
     * The store's faces and photo-face backgrounds from the data file faces.json beside this
     * class (in the test resources): each face's code (its title), names, prices, resolution id
     * and shape, and the colour and size of its picture data, from which its file and preview are
     * made; each background's resolution id and colour.
     */
    private void loadCatalogue() {
        try (java.io.InputStream in = StoreApi.class.getResourceAsStream("faces.json")) {
            if (in == null) return;
            JsonObject catalogue = JsonParser.parseReader(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : catalogue.getAsJsonArray("faces")) {
                JsonObject f = e.getAsJsonObject();
                int rgb = Integer.parseInt(f.get("color").getAsString().substring(1), 16);
                addDial(f.get("title").getAsString(), f.get("alias").getAsString(), f.get("alias_en").getAsString(),
                        f.get("price").getAsInt(), f.get("market_price").getAsInt(), f.get("rid").getAsInt(),
                        f.get("shape").getAsInt(), faceFile(f.get("title").getAsString(), rgb, f.get("size").getAsInt()), png(rgb));
            }
            for (JsonElement e : catalogue.getAsJsonArray("backgrounds")) {
                JsonObject b = e.getAsJsonObject();
                int rgb = Integer.parseInt(b.get("color").getAsString().substring(1), 16);
                int[] size = screenSize(b.get("rid").getAsInt());
                addBackground(b.get("rid").getAsInt(), png(rgb),
                        InfoCodec.encode(wallpaper(size[0], size[1], rgb)).getBytes(StandardCharsets.US_ASCII));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("faces.json", e);
        }
    }

    /**
     * Screen width and height of a resolution id, as the app sizes photo faces.
     */
    static int[] screenSize(int rid) {
        switch (rid) {
            case 2: return new int[]{80, 160};
            case 3: return new int[]{128, 128};
            case 4: return new int[]{240, 280};
            case 7: return new int[]{160, 80};
            case 8: return new int[]{128, 160};
            case 9: return new int[]{172, 320};
            default: return new int[]{240, 240};
        }
    }

    /**
     * A one-colour wallpaper in the watch's RLE565 form, as the app's encoder writes it: an
     * 8-byte head (u16 LE width, u16 LE height, 1, 0, 0, 0), then runs of up to 128 pixels
     * (0x80 | count - 1, then the RGB565 pixel LE; a single pixel as a one-pixel literal, 0).
     */
    static byte[] wallpaper(int w, int h, int rgb) {
        int px = ((rgb >> 19) & 0x1F) << 11 | ((rgb >> 10) & 0x3F) << 5 | (rgb >> 3) & 0x1F;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(w);
        out.write(w >> 8);
        out.write(h);
        out.write(h >> 8);
        out.write(1);
        out.write(0);
        out.write(0);
        out.write(0);
        for (int left = w * h; left > 0; left -= 128) {
            int n = Math.min(128, left);
            out.write(n == 1 ? 0 : 0x80 | (n - 1));
            out.write(px);
            out.write(px >> 8);
        }
        return out.toByteArray();
    }

    /**
     * A face file in the watch's format: a 22-byte head (the face code in ASCII in bytes 0-15,
     * the section count at 16, how many of the last sections are previews at 17), then a 20-byte
     * entry a section (end offset u32 LE, start offset u32 LE, name), then the sections: the
     * face's picture data and a preview. Watches without binPreviewFlag get the file cut at the
     * end of the last section before the previews.
     */
    static byte[] faceFile(String code, int rgb, int dataSize) {
        int head = 22 + 2 * 20;
        byte[] preview = new byte[64];
        byte[] file = new byte[head + dataSize + preview.length];
        byte[] name = code.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, file, 0, Math.min(16, name.length));
        file[16] = 2;
        file[17] = 1;
        section(file, 22, head, head + dataSize, "face");
        section(file, 42, head + dataSize, file.length, "preview");
        for (int i = 0; i < dataSize; i++) {
            file[head + i] = (byte) (rgb >> (8 * (i % 3)) ^ i / 3);
        }
        return file;
    }

    private static void section(byte[] file, int at, int start, int end, String name) {
        for (int i = 0; i < 4; i++) {
            file[at + i] = (byte) (end >> (8 * i));
            file[at + 4 + i] = (byte) (start >> (8 * i));
        }
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(n, 0, file, at + 8, Math.min(12, n.length));
    }

    /**
     * A 48x48 PNG of one colour: the face's preview picture.
     */
    static byte[] png(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    void register() {
        server.route("dial/get_list", true, c -> dialList(c, false));
        server.route("order/order_ranking", true, c -> dialList(c, true));
        server.route("dial/get_detail", true, this::dialDetail);
        server.route("order/create_order_by_now", true, this::createOrder);
        server.route("pay_predeposit/pay_order", true, this::payOrder);
        server.route("order/get_owner_detail", true, this::ownerDetail);
        server.route("order/get_onwer_dials", true, this::ownedDials);
        server.route("order/del_owner", true, this::deleteOwned);
        server.route("census/add_dial_down", true, this::dialDown);
        server.route("predeposit/get_member_cash", true, this::memberCash);
        server.route("predeposit/get_exchange", true, this::exchange);
        server.route("predeposit/get_list", true, this::pointsRecords);
        server.route("task_clockin/get_list", true, this::clockInList);
        server.route("task_clockin/finish", true, this::clockIn);
        server.route("task_config/get_list", true, this::taskList);
        server.route("task_config/finish", true, this::finishTask);
        server.route("diy_bgimg/get_bgimg", true, c -> byResolution(c, backgrounds, "url", true));
        server.route("dial_local/get_list", true, c -> byResolution(c, localDials, "title", false));
        server.route("advert_config/get_advert_config", true, this::advertConfig);
        server.route("advert_task/get_advert_daily", true, this::advertDaily);
        for (String event : new String[]{"on_load", "on_loaded", "on_show", "on_played", "on_error", "on_click"}) {
            server.route("advert_census/" + event, true, c -> advertReport(c, event));
        }
    }

    // ---------------------------------------------------------------- settings for tests

    /**
     * Puts a face in the store. Its file (served in the app's encoded text form, as the app reads
     * it) and preview are served by this server. Returns its id.
     */
    public int addDial(String title, String alias, String aliasEn, int price, int marketPrice, int rid, int shape, byte[] bin, byte[] thumbPng) {
        synchronized (server) {
            int id = nextDialId++;
            String binPath = "dial/" + id + "/" + title + ".bin";
            byte[] binText = InfoCodec.encode(bin).getBytes(StandardCharsets.US_ASCII);
            server.putFile(binPath, binText);
            String thumbPath = "dial/" + id + "/thumb.png";
            server.putFile(thumbPath, thumbPng);
            dials.put(id, new Dial(id, title, alias, aliasEn, price, marketPrice, rid, shape, binPath, binText, bin.length, thumbPath, server.now() + id));
            return id;
        }
    }

    public Dial dial(int id) {
        synchronized (server) {
            return dials.get(id);
        }
    }

    /**
     * The store's face with this code (title), or null.
     */
    public Dial dial(String title) {
        synchronized (server) {
            for (Dial d : dials.values()) {
                if (d.title.equalsIgnoreCase(title)) return d;
            }
            return null;
        }
    }

    /**
     * The face's file as the watch takes it (decoded; with its preview).
     */
    public byte[] dialFile(int id) {
        synchronized (server) {
            return InfoCodec.decodeBytes(new String(dials.get(id).binText, StandardCharsets.US_ASCII));
        }
    }

    /**
     * Stops serving the face's file (its download then fails with 404), or serves it again.
     */
    public void serveDialFile(int id, boolean served) {
        synchronized (server) {
            Dial d = dials.get(id);
            if (served) {
                server.putFile(d.binPath, d.binText);
            } else {
                server.removeFile(d.binPath);
            }
        }
    }

    /**
     * Makes an account (login name, e-mail or uid) the owner of a face, as a paid order would.
     */
    public void giveDial(String account, int dialId) {
        synchronized (server) {
            Account a = server.accounts.find(account);
            owned.computeIfAbsent(a.uid, k -> new LinkedHashMap<>()).put(dialId, server.now());
        }
    }

    /**
     * Gives points to an account (found by login name, e-mail or uid).
     */
    public void addPoints(String account, double amount) {
        synchronized (server) {
            Account a = server.accounts.find(account);
            if (a == null) throw new IllegalArgumentException("no account " + account);
            a.cash += amount;
            records.add(new Record(a.uid, a.account, "系统赠送", amount, server.now()));
        }
    }

    /**
     * Ids of the faces an account owns, in buying order.
     */
    public List<Integer> ownedDials(String account) {
        synchronized (server) {
            Account a = server.accounts.find(account);
            Map<Integer, Long> mine = a == null ? null : owned.get(a.uid);
            return mine == null ? new ArrayList<>() : new ArrayList<>(mine.keySet());
        }
    }

    /**
     * Points (and extra reward videos) of sign-in days 1 to 7.
     */
    public void setClockInRewards(int[] cash, int[] video) {
        synchronized (server) {
            if (cash.length != 7 || video.length != 7) throw new IllegalArgumentException("seven days");
            clockInCash = cash.clone();
            clockInVideo = video.clone();
        }
    }

    public void addTask(String taskId, String title, int reward) {
        synchronized (server) {
            tasks.put(taskId, new Task(taskId, title, reward));
        }
    }

    /**
     * Reward videos a user may watch per day before sign-in bonuses.
     */
    public void setRewardVideoLimit(int limit) {
        synchronized (server) {
            rewardVideoLimit = limit;
        }
    }

    /**
     * A background offered for photo faces on watches of this resolution id: its picture (the
     * list's "thumb", which the app also keeps as the face's preview) and the wallpaper file (the
     * list's "url"), which the app stores as watch face/watchBg.bin and sends to the watch after
     * decodeInfoToBytes, so it is the watch's wallpaper data in the app's encoded text form, as
     * the face files are.
     */
    public void addBackground(int rid, byte[] picturePng, byte[] wallpaperFile) {
        synchronized (server) {
            List<String[]> list = backgrounds.computeIfAbsent(rid, k -> new ArrayList<>());
            String id = String.valueOf(list.size() + 1);
            server.putFile("bgimg/" + rid + "/" + id + ".png", picturePng);
            server.putFile("bgimg/" + rid + "/" + id + ".bin", wallpaperFile);
            list.add(new String[]{id, "bgimg/" + rid + "/" + id + ".png", "bgimg/" + rid + "/" + id + ".bin"});
        }
    }

    /**
     * A built-in face of watches with this resolution id: its code on the watch and a preview.
     */
    public void addLocalDial(int rid, String title, byte[] thumbPng) {
        synchronized (server) {
            List<String[]> list = localDials.computeIfAbsent(rid, k -> new ArrayList<>());
            String id = String.valueOf(list.size() + 1);
            server.putFile("local/" + rid + "/" + title + ".png", thumbPng);
            list.add(new String[]{id, "local/" + rid + "/" + title + ".png", title});
        }
    }

    /**
     * Points a reward video earns (credited at its on_show report), while today's shows are within
     * the limit plus the sign-in bonus views.
     */
    public void setRewardVideoPoints(int points) {
        synchronized (server) {
            rewardVideoPoints = points;
        }
    }

    /**
     * Configures an advert position ("1", "2", "3" or "5") with this network placement id.
     */
    public void setAdvert(String position, String posid) {
        synchronized (server) {
            advertPositions.put(position, posid);
        }
    }

    /**
     * A rule of the config's advert_limit: on this event (onload, onshow, onclick, onerror) of the
     * position, the affected positions wait nextTime seconds; isPreload asks the app to load the
     * next ad ahead.
     */
    public void setAdvertLimit(String event, String position, int nextTime, int isPreload, String... affect) {
        synchronized (server) {
            JsonObject rule = new JsonObject();
            rule.addProperty("position_id", Integer.parseInt(position));
            rule.addProperty("next_time", nextTime);
            rule.addProperty("is_preload", isPreload);
            JsonArray list = new JsonArray();
            for (String a : affect) list.add(a);
            rule.add("affect_position", list);
            advertLimits.computeIfAbsent(event, k -> new JsonObject()).add(position, rule);
        }
    }

    public List<Map<String, String>> advertReports() {
        synchronized (server) {
            return new ArrayList<>(advertReports);
        }
    }

    /**
     * Drops what the store keeps of a deleted account.
     */
    void forget(Account a) {
        owned.remove(a.uid);
        clockIns.remove(a.uid);
        finishedTasks.remove(a.uid);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement dialList(Call c, boolean byRanking) throws ApiError {
        int page = Math.max(1, c.intParam("page", 1));
        int limit = Math.max(1, c.intParam("limit", 10));
        int rid = c.intParam("rid", 0);
        int shape = c.intParam("shape", 0);
        long binsize = c.longParam("binsize", 0);
        String search = c.param("title").trim().toLowerCase(Locale.ROOT);
        List<Dial> matching = new ArrayList<>();
        for (Dial d : dials.values()) {
            if (!fits(d, rid, shape)) continue;
            // A watch that reports its face space (binsize) is offered only faces that fit it.
            if (binsize > 0 && d.binSize > binsize) continue;
            if (!search.isEmpty() && !(d.title.toLowerCase(Locale.ROOT).contains(search)
                    || d.alias.toLowerCase(Locale.ROOT).contains(search)
                    || d.aliasEn.toLowerCase(Locale.ROOT).contains(search))) continue;
            matching.add(d);
        }
        if (byRanking) {
            matching.sort((a, b) -> b.sales != a.sales ? Integer.compare(b.sales, a.sales) : Integer.compare(a.id, b.id));
        } else {
            matching.sort((a, b) -> Long.compare(b.addTime, a.addTime));
        }
        Map<Integer, Long> mine = owned.getOrDefault(c.account.uid, new HashMap<>());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(matching.size(), page * limit); i++) {
            Dial d = matching.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", d.id);
            item.addProperty("title", d.title);
            item.addProperty("alias", d.alias);
            item.addProperty("alias_en", d.aliasEn);
            item.addProperty("thumb", server.fileUrl(d.thumbPath));
            item.addProperty("preview", server.fileUrl(d.thumbPath));
            item.addProperty("market_price", d.marketPrice);
            item.addProperty("price", d.price);
            item.addProperty("is_onwer", mine.containsKey(d.id) ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_page", Math.max(1, (matching.size() + limit - 1) / limit));
        data.add("data", list);
        return data;
    }

    private JsonElement dialDetail(Call c) throws ApiError {
        Dial dial = null;
        String id = c.param("id");
        if (!id.isEmpty()) {
            dial = dials.get(c.intParam("id", -1));
        } else {
            String title = c.required("title");
            for (Dial d : dials.values()) {
                if (d.title.equalsIgnoreCase(title)) {
                    dial = d;
                    break;
                }
            }
        }
        if (dial == null) throw ApiError.error("表盘不存在");
        JsonObject data = new JsonObject();
        data.addProperty("id", dial.id);
        data.addProperty("title", dial.title);
        data.addProperty("alias", dial.alias);
        data.addProperty("alias_en", dial.aliasEn);
        data.addProperty("thumb", server.fileUrl(dial.thumbPath));
        data.addProperty("bin_size", dial.binSize);
        data.addProperty("market_price", String.valueOf(dial.marketPrice));
        data.addProperty("price", String.valueOf(dial.price));
        data.addProperty("is_onwer", owns(c.account, dial.id) ? 1 : 0);
        return data;
    }

    private JsonElement createOrder(Call c) throws ApiError {
        Dial dial = dials.get(c.intParam("dial_id", -1));
        if (dial == null) throw ApiError.error("表盘不存在");
        int count = c.intParam("buy_num", 1);
        if (count != 1) throw ApiError.error("每个表盘只能购买一份");
        // "error" makes the app fetch the owned face instead of paying again.
        if (owns(c.account, dial.id)) throw ApiError.error("已拥有该表盘");
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(server.now()))
                + String.format(Locale.ROOT, "%04d", nextOrder++);
        Order order = new Order(orderId, c.account.uid, dial.id, dial.price, c.param("client"));
        orders.put(orderId, order);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("order_status_id", order.status);
        data.addProperty("pay_fee", order.payFee);
        data.addProperty("order_subject", "表盘兑换订单");
        data.addProperty("buy_type", 1);
        return data;
    }

    private JsonElement payOrder(Call c) throws ApiError {
        Order order = orders.get(c.required("order_id"));
        if (order == null || !order.uid.equals(c.account.uid)) throw ApiError.error("订单不存在");
        if (order.status != 0) throw ApiError.error("订单已支付");
        Dial dial = dials.get(order.dialId);
        if (owns(c.account, dial.id)) throw ApiError.error("已拥有该表盘");
        if (c.account.cash < order.payFee) {
            JsonObject detail = new JsonObject();
            detail.addProperty("balance", points(c.account.cash));
            detail.addProperty("pay_fee", String.valueOf(order.payFee));
            throw new ApiError("insufficient", "积分不足", detail);
        }
        c.account.cash -= order.payFee;
        c.account.usedCash += order.payFee;
        order.status = 1;
        dial.sales++;
        owned.computeIfAbsent(c.account.uid, k -> new LinkedHashMap<>()).put(dial.id, server.now());
        records.add(new Record(c.account.uid, c.account.account, "兑换表盘 " + dial.alias, -order.payFee, server.now()));
        JsonArray data = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("title", dial.title);
        item.addProperty("bin_file", server.fileUrl(dial.binPath));
        data.add(item);
        return data;
    }

    private JsonElement ownerDetail(Call c) throws ApiError {
        String id = c.param("dail_id").isEmpty() ? c.param("dial_id") : c.param("dail_id");
        // a face id, or the id of the account's order that bought it (the wide detail screen passes that)
        Order order = orders.get(id.trim());
        Dial dial;
        try {
            dial = order != null && order.uid.equals(c.account.uid) ? dials.get(order.dialId) : dials.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            dial = null;
        }
        if (dial == null || !owns(c.account, dial.id)) throw ApiError.error("未拥有该表盘");
        JsonObject data = new JsonObject();
        data.addProperty("title", dial.title);
        data.addProperty("alias", dial.alias);
        data.addProperty("alias_en", dial.aliasEn);
        data.addProperty("thumb", server.fileUrl(dial.thumbPath));
        data.addProperty("bin_size", dial.binSize);
        data.addProperty("bin_file", server.fileUrl(dial.binPath));
        return data;
    }

    private JsonElement ownedDials(Call c) throws ApiError {
        int page = Math.max(1, c.intParam("page", 1));
        int limit = Math.max(1, c.intParam("limit", 10));
        int rid = c.intParam("rid", 0);
        List<Dial> mine = new ArrayList<>();
        Map<Integer, Long> map = owned.getOrDefault(c.account.uid, new HashMap<>());
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(map.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        for (Map.Entry<Integer, Long> e : entries) {
            Dial d = dials.get(e.getKey());
            if (d == null || !fits(d, rid, c.intParam("shape", 0))) continue;
            mine.add(d);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            Dial d = mine.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", d.id);
            item.addProperty("title", d.title);
            item.addProperty("alias", d.alias);
            item.addProperty("alias_en", d.aliasEn);
            item.addProperty("thumb", server.fileUrl(d.thumbPath));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_page", Math.max(1, (mine.size() + limit - 1) / limit));
        data.add("data", list);
        return data;
    }

    private JsonElement deleteOwned(Call c) throws ApiError {
        String id = c.param("dial_id").isEmpty() ? c.param("dail_id") : c.param("dial_id");
        Map<Integer, Long> mine = owned.get(c.account.uid);
        Integer key;
        try {
            key = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            key = null;
        }
        if (mine == null || key == null || mine.remove(key) == null) throw ApiError.error("未拥有该表盘");
        return new JsonPrimitive("");
    }

    private JsonElement dialDown(Call c) throws ApiError {
        Dial dial = dials.get(c.intParam("dial_id", -1));
        if (dial == null) {
            // The app reports downloads by the face's code as well.
            for (Dial d : dials.values()) {
                if (d.title.equalsIgnoreCase(c.param("dial_id"))) dial = d;
            }
        }
        if (dial == null) throw ApiError.error("表盘不存在");
        dial.downloads++;
        return new JsonPrimitive("");
    }

    private JsonElement memberCash(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("cash_money", c.account.cash);
        data.addProperty("use_cash_money", c.account.usedCash);
        return data;
    }

    private JsonElement exchange(Call c) throws ApiError {
        int page = Math.max(1, c.intParam("page", 1));
        int limit = Math.max(1, c.intParam("limit", 16));
        List<Record> spent = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).amount < 0) spent.add(records.get(i));
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(spent.size(), page * limit); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("payer_name", spent.get(i).account);
            item.addProperty("title", spent.get(i).title);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private JsonElement pointsRecords(Call c) throws ApiError {
        int page = Math.max(1, c.intParam("page", 1));
        int limit = Math.max(1, c.intParam("limit", 20));
        List<Record> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).uid.equals(c.account.uid)) mine.add(records.get(i));
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", mine.get(i).title);
            item.addProperty("cash_money", mine.get(i).amount);
            item.addProperty("add_time", mine.get(i).time / 1000);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_page", Math.max(1, (mine.size() + limit - 1) / limit));
        data.add("data", list);
        return data;
    }

    /**
     * Days signed in a row that still count: the streak holds while the last sign-in was today or
     * yesterday, and a full week starts over.
     */
    private int currentStreak(ClockIn state) {
        if (state == null) return 0;
        if (state.lastDay.equals(day(0))) return state.streak;
        if (state.lastDay.equals(day(-1)) && state.streak < 7) return state.streak;
        return 0;
    }

    private JsonElement clockInList(Call c) {
        ClockIn state = clockIns.get(c.account.uid);
        int streak = currentStreak(state);
        JsonObject status = new JsonObject();
        status.addProperty("finish_days", streak);
        status.addProperty("is_clockin", state != null && state.lastDay.equals(day(0)) ? 1 : 0);
        JsonArray list = new JsonArray();
        for (int d = 1; d <= 7; d++) {
            JsonObject item = new JsonObject();
            item.addProperty("what_day", d);
            item.addProperty("reward_cash", String.format(Locale.ROOT, "%.2f", (double) clockInCash[d - 1]));
            item.addProperty("reward_video", clockInVideo[d - 1]);
            item.addProperty("is_finish", d <= streak ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("status", status);
        data.add("list", list);
        return data;
    }

    private JsonElement clockIn(Call c) throws ApiError {
        ClockIn state = clockIns.computeIfAbsent(c.account.uid, k -> new ClockIn());
        if (state.lastDay.equals(day(0))) throw ApiError.error("今天已经签到过了");
        state.streak = currentStreak(state) + 1;
        state.lastDay = day(0);
        int cash = clockInCash[state.streak - 1];
        int video = clockInVideo[state.streak - 1];
        c.account.cash += cash;
        records.add(new Record(c.account.uid, c.account.account, "签到第" + state.streak + "天", cash, server.now()));
        JsonObject data = new JsonObject();
        data.addProperty("finish_days", state.streak);
        data.addProperty("reward_cash", cash);
        data.addProperty("reward_video", video);
        return data;
    }

    private JsonElement taskList(Call c) {
        Map<String, Boolean> done = finishedTasks.getOrDefault(c.account.uid, new HashMap<>());
        JsonArray data = new JsonArray();
        for (Task t : tasks.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("task_id", t.id);
            item.addProperty("title", t.title);
            item.addProperty("reward_cash", t.reward);
            item.addProperty("is_finish", done.containsKey(t.id) ? 1 : 0);
            data.add(item);
        }
        return data;
    }

    private JsonElement finishTask(Call c) throws ApiError {
        Task task = tasks.get(c.required("task_id"));
        if (task == null) throw ApiError.error("任务不存在");
        Map<String, Boolean> done = finishedTasks.computeIfAbsent(c.account.uid, k -> new HashMap<>());
        if (done.containsKey(task.id)) throw ApiError.error("任务已完成");
        done.put(task.id, true);
        c.account.cash += task.reward;
        records.add(new Record(c.account.uid, c.account.account, task.title, task.reward, server.now()));
        JsonObject data = new JsonObject();
        data.addProperty("reward_cash", task.reward);
        return data;
    }

    /**
     * The backgrounds or built-in faces of the request's resolution id (rid); the third value of
     * each entry goes out under the given name (as a file address when it names a file).
     */
    private JsonElement byResolution(Call c, Map<Integer, List<String[]>> table, String thirdName, boolean thirdIsFile) throws ApiError {
        List<String[]> entries = table.get(c.intParam("rid", -1));
        JsonArray list = new JsonArray();
        if (entries != null) {
            for (String[] e : entries) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(e[0]));
                item.addProperty("thumb", server.fileUrl(e[1]));
                item.addProperty(thirdName, thirdIsFile ? server.fileUrl(e[2]) : e[2]);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /**
     * The configured positions (none by default: the config then has an id and no items, so the
     * app shows no adverts), all through the app's one mediation union (5).
     */
    private JsonElement advertConfig(Call c) {
        JsonObject config = new JsonObject();
        config.addProperty("config_id", 1);
        config.addProperty("bundle_id", 1);
        config.addProperty("firmware_id", 0);
        config.addProperty("config_name", advertPositions.isEmpty() ? "none" : "default");
        JsonObject limit = new JsonObject();
        for (Map.Entry<String, JsonObject> e : advertLimits.entrySet()) limit.add(e.getKey(), e.getValue());
        config.add("advert_limit", limit);
        JsonObject items = new JsonObject();
        int n = 1;
        for (Map.Entry<String, String> e : advertPositions.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("config_id", 1);
            item.addProperty("position_id", Integer.parseInt(e.getKey()));
            item.addProperty("item_id", n);
            item.addProperty("code_id", 100 + n++);
            item.addProperty("union_id", 5);
            item.addProperty("posid", e.getValue());
            item.addProperty("status", 1);
            items.add(e.getKey(), item);
        }
        JsonObject data = new JsonObject();
        data.add("config", config);
        data.add("config_item", items);
        data.add("union", new JsonObject());
        return data;
    }

    private JsonElement advertDaily(Call c) {
        JsonObject show = new JsonObject();
        show.addProperty("finish", rewardShows.getOrDefault(c.account.uid + "@" + day(0), 0));
        show.addProperty("added", videoBonus(c.account));
        show.addProperty("time", 0);
        show.addProperty("limit", rewardVideoLimit);
        show.addProperty("hide_time", 0);
        JsonObject data = new JsonObject();
        data.add("reward_show", show);
        return data;
    }

    /** Extra reward videos that today's sign-in gave. */
    private int videoBonus(Account account) {
        ClockIn state = clockIns.get(account.uid);
        return state != null && state.lastDay.equals(day(0)) ? clockInVideo[state.streak - 1] : 0;
    }

    private JsonElement advertReport(Call c, String event) {
        Map<String, String> report = new LinkedHashMap<>(c.params);
        report.remove("sign");
        report.remove("nonce");
        report.remove("authcode");
        report.put("event", event);
        report.put("uid", c.account.uid);
        advertReports.add(report);
        // A reward video's show is credited at once, within the day's limit: the app reads the balance
        // again as the video closes, and the networks' server-side reward check, which would have
        // credited it during the video, is not rebuilt.
        if ("on_show".equals(event) && "5".equals(c.param("position_id"))) {
            int shows = rewardShows.merge(c.account.uid + "@" + day(0), 1, Integer::sum);
            if (rewardVideoPoints > 0 && shows <= rewardVideoLimit + videoBonus(c.account)) {
                c.account.cash += rewardVideoPoints;
                records.add(new Record(c.account.uid, c.account.account, "观看视频", rewardVideoPoints, server.now()));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_limit", 0);
        data.addProperty("total", 0);
        data.addProperty("hide_time", 0);
        data.addProperty("is_logout", 0);
        data.addProperty("next_time", 0);
        data.addProperty("type_id", 0);
        data.add("affect_position", new JsonArray());
        return data;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * A face fits a watch of this resolution id and screen shape unless it is made for another
     * (0 on either side matches all).
     */
    private static boolean fits(Dial d, int rid, int shape) {
        return (d.rid == 0 || rid == 0 || d.rid == rid) && (d.shape == 0 || shape == 0 || d.shape == shape);
    }

    private boolean owns(Account account, int dialId) {
        Map<Integer, Long> mine = owned.get(account.uid);
        return mine != null && mine.containsKey(dialId);
    }

    private String day(int offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                .format(new Date(server.now() + offsetDays * 24L * 3600 * 1000));
    }

    private static String points(double cash) {
        return cash == Math.rint(cash) ? String.valueOf((long) cash) : String.valueOf(cash);
    }
}
