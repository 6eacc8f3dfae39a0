/*
 * Lists the phone's address-book contacts so the user can pick some. init reads the address book
 * once, only when READ_CONTACTS is granted, and sorts it with PinyinComparator into contactList.
 * Searches filter that list into new lists for the adapter. The title bar's right button runs
 * confirm, which returns the adapter's selection as JSON, or just closes when nothing is selected.
 */
package com.calvarel.ylsh.function.contact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.contact.adapter.ContactSelectAdapter;
import com.calvarel.ylsh.function.contact.bean.ContactBean;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks contacts from the phone's address book for the watch. Each address-book contact is one
 * row with all its numbers (a spinner when there are several); the ticked contacts go back to
 * ContactActivity as the JSON map "selectContacts", keyed by name + chosen number.
 */
public class SelectContactActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private TitleBar titleBar;
    private ListView listView;
    private TextView noDataTv;
    private ContactSelectAdapter adapter;
    /**
     * This is the full sorted list. Searches build filtered copies and never change it, so
     * clearing the query restores every contact.
     */
    private final List<ContactBean> contactList = new ArrayList<>();

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme follows the current skin: the light skin gets one theme and every other skin
        // gets the other.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    public int initColor() {
        return SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page :
                com.brirolor.skin.R.color.color_bg_page_dark;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.tb_title);
        listView = findViewById(R.id.select_contact_list);
        noDataTv = findViewById(R.id.select_contact_no_data_tv);
        SearchView searchView = findViewById(R.id.select_contact_search_view);

        // Light and dark skins each choose the title text colour, back icon and background
        // together.
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        int textColor = ContextCompat.getColor(this, light ? 2131099910 : 2131099911);
        titleBar.setTitle(R.string.select_contact_title, textColor);
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(light ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setRightBtnText(R.string.text_confirm, textColor);
        titleBar.setRightBtnCallback(v -> confirm());

        adapter = new ContactSelectAdapter(this);
        listView.setAdapter(adapter);
        searchView.setOnQueryTextListener(this);

        // ContactActivity asks for the permission before opening this screen; without it the list
        // stays empty.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contactList.addAll(readContacts());
            // Sorting once here gives the full list and every filtered list the phone-book order,
            // because filtering keeps the order.
            Collections.sort(contactList, new PinyinComparator());
        }
        // This runs even without the permission, so the empty-list message appears.
        adapter.updateData(contactList);
        noDataTv.setVisibility(contactList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One bean per address-book contact, with its distinct numbers in the book's order; spaces and
     * dashes are taken out of the numbers. Contacts without a name or a number are left out.
     */
    private List<ContactBean> readContacts() {
        // The map is keyed by contact id, so the several phone rows of one contact merge into one
        // bean; the linked map keeps first-seen order.
        Map<Long, ContactBean> map = new LinkedHashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor even when the catch runs; a null cursor from the
        // resolver gives an empty list.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long contactId = cursor.getLong(0);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                        continue;
                    }
                    // Example: "12 34-56" becomes "123456"; a number made only of spaces and
                    // dashes becomes empty and is skipped.
                    number = number.replace(" ", "").replace("-", "");
                    if (number.isEmpty()) {
                        continue;
                    }
                    ContactBean bean = map.get(contactId);
                    if (bean == null) {
                        // The first row seen for a contact id sets the bean's trimmed name and
                        // first number; later rows for that id add numbers only.
                        bean = new ContactBean(name.trim(), number);
                        map.put(contactId, bean);
                    } else if (!bean.getNumList().contains(number)) {
                        bean.getNumList().add(number);
                    }
                }
            }
        } catch (RuntimeException e) {
            LogUtils.e("read contacts failed: " + e);
        }
        return new ArrayList<>(map.values());
    }

    private void confirm() {
        Map<String, ContactBean> selectMap = adapter.getSelectContacts();
        // When nothing is selected, the screen closes without calling setResult, so the caller
        // gets the default cancelled result.
        if (selectMap.isEmpty()) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // Gson serializes the whole map, so the caller has to parse it back as a map of
        // ContactBean keyed by string.
        intent.putExtra("selectContacts", new Gson().toJson(selectMap));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on each text change, so submit adds nothing; returning false
        // leaves the SearchView's default handling in place.
        return false;
    }

    /**
     * Same matching as ContactActivity: the name ignoring case, or the shown number as typed.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query restores the full sorted list instead of filtering it.
        if (TextUtils.isEmpty(newText)) {
            adapter.updateData(contactList);
            return false;
        }
        List<ContactBean> searchList = new ArrayList<>();
        for (ContactBean bean : contactList) {
            // Example: a contact with numbers 111 and 222 and no chosen number is found by "11"
            // but not by "22" until 222 is chosen in its row.
            String num = TextUtils.isEmpty(bean.getSelectNum()) ? bean.getNumList().get(0) : bean.getSelectNum();
            if (bean.getName().toLowerCase().contains(newText.toLowerCase()) || num.contains(newText)) {
                searchList.add(bean);
            }
        }
        adapter.updateData(searchList);
        return false;
    }
}
