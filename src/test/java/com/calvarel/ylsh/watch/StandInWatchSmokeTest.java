package com.calvarel.ylsh.watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.calvarel.ylsh.ble.IssuedUtil;
import com.calvarel.ylsh.ble.SportIssuedUtil;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.utils.AckPackageConfigUtils;
import com.calvarel.ylsh.ble.utils.AlarmClockUtils;
import com.welie.blessed.BluetoothCentralManager;
import com.welie.blessed.BluetoothCentralManagerCallback;
import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.BluetoothPeripheralCallback;
import com.welie.blessed.ConnectionState;
import com.welie.blessed.GattStatus;
import com.welie.blessed.WriteType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Smoke test of the stand-in watch through the BLESSED stand-in the app uses: scan, connect,
 * notify, the device-information reads, and the framed handshake (feature request, bind, a
 * setting, the settings report and a history sync), with the app's frames built by the app's
 * own IssuedUtil / SportIssuedUtil and checked against its AckPackageConfigUtils and
 * AlarmClockUtils.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandInWatchSmokeTest {

    private final List<BluetoothPeripheral> discovered = new ArrayList<>();
    private final List<WatchFrames.Frame> frames = new ArrayList<>();
    private final List<WatchFrames.Ack> acks = new ArrayList<>();
    private final List<String> reads = new ArrayList<>();
    private final List<WatchFrames.Ack> otaAcks = new ArrayList<>();
    private final WatchFrames.Assembler assembler = new WatchFrames.Assembler();
    private boolean servicesDiscovered;
    private boolean notifying;

    private final BluetoothCentralManagerCallback centralCallback = new BluetoothCentralManagerCallback() {
        @Override
        public void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult result) {
            discovered.add(peripheral);
        }
    };

    private final BluetoothPeripheralCallback peripheralCallback = new BluetoothPeripheralCallback() {
        @Override
        public void onServicesDiscovered(BluetoothPeripheral peripheral) {
            servicesDiscovered = true;
            peripheral.requestMtu(29);
            peripheral.setNotify(StandInWatch.UART_SERVICE, StandInWatch.UART_TX, true);
        }

        @Override
        public void onNotificationStateUpdate(BluetoothPeripheral peripheral, BluetoothGattCharacteristic characteristic, GattStatus status) {
            notifying = status == GattStatus.SUCCESS;
        }

        @Override
        public void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            if (StandInWatch.OTA_NOTIFY.equals(characteristic.getUuid())) {
                WatchFrames.Ack a = WatchFrames.parseAck(value);
                assertEquals(1, a.status);
                otaAcks.add(a);
            } else if (StandInWatch.UART_TX.equals(characteristic.getUuid())) {
                byte[] whole = assembler.add(value);
                if (whole == null) {
                    return;
                }
                if ((whole[0] & 0xff) == WatchFrames.ACK_HEADER) {
                    acks.add(WatchFrames.parseAck(whole));
                } else {
                    assertTrue("watch frame checksum", WatchFrames.checksumOk(whole));
                    frames.add(WatchFrames.parse(whole));
                }
            } else {
                reads.add(characteristic.getUuid() + "=" + new String(value, StandardCharsets.ISO_8859_1));
            }
        }
    };

    /** As the app builds a command: IssuedUtil.getSendByte, then NotifyWriteUtils.addSumCheck's rule. */
    private static byte[] appFrame(int cmd, int key, byte[] payload) {
        return addSumCheck(IssuedUtil.getSendByte((byte) cmd, (byte) key, payload));
    }

    private static byte[] addSumCheck(byte[] bytes) {
        int sumCheck = 0;
        for (byte aByte : bytes) {
            sumCheck += aByte;
        }
        byte[] sendBytes = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, sendBytes, 0, 3);
        sendBytes[3] = (byte) (sumCheck & 0xff);
        System.arraycopy(bytes, 3, sendBytes, 4, bytes.length - 3);
        return sendBytes;
    }

    /** Writes like NotifyWriteUtils: 20-byte pieces without response. */
    private static void write(BluetoothPeripheral p, byte[] frame) {
        for (byte[] chunk : WatchFrames.chunks(frame)) {
            assertTrue(p.writeCharacteristic(StandInWatch.UART_SERVICE, StandInWatch.UART_RX, chunk, WriteType.WITHOUT_RESPONSE));
        }
        idle();
    }

    private static void writeOta(BluetoothPeripheral p, byte[] frame) {
        for (byte[] chunk : WatchFrames.chunks(frame)) {
            assertTrue(p.writeCharacteristic(StandInWatch.OTA_SERVICE, StandInWatch.OTA_WRITE, chunk, WriteType.WITHOUT_RESPONSE));
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handshakeBindSettingsAndSync() {
        Application app = RuntimeEnvironment.getApplication();
        LocalDate today = LocalDate.now();
        StandInWatch watch = StandInWatch.install(app)
                .addHourSteps(today, 9, 1200, 800, 40)
                .addHourSteps(today, 10, 300, 200, 10)
                .advertise();

        BluetoothCentralManager central = new BluetoothCentralManager(app, centralCallback, new Handler(Looper.getMainLooper()));
        assertTrue(central.isBluetoothEnabled());
        central.scanForPeripherals();
        idle();
        assertEquals(1, discovered.size());
        BluetoothPeripheral p = discovered.get(0);
        assertEquals("HY-STAND1", p.getName());
        assertEquals(watch.getAddress(), p.getAddress());
        central.stopScan();

        central.connectPeripheral(p, peripheralCallback);
        idle();
        assertEquals(ConnectionState.CONNECTED, p.getState());
        assertTrue(servicesDiscovered);
        assertTrue(notifying);
        assertTrue(watch.isSubscribed());
        assertEquals(29, watch.getMtu());
        // No 5610 DFU service.
        assertFalse(p.readCharacteristic(UUID.fromString("6E405610-B5A3-F393-E0A9-E50E24DCCA9F"),
                UUID.fromString("6E405612-B5A3-F393-E0A9-E50E24DCCA9F")));

        // Device information reads.
        assertTrue(p.readCharacteristic(StandInWatch.DEVICE_INFO_SERVICE, StandInWatch.HARDWARE_REVISION));
        assertTrue(p.readCharacteristic(StandInWatch.BATTERY_SERVICE, StandInWatch.BATTERY_LEVEL));
        idle();
        assertEquals(2, reads.size());
        assertTrue(reads.get(0).endsWith("=V1.0"));
        assertEquals(80, reads.get(1).charAt(reads.get(1).length() - 1));

        // Feature request: the example frame of the protocol notes, acknowledged.
        write(p, WatchFrames.unhex("DF 00 05 FE 19 01 00 00 00"));
        assertEquals(1, acks.size());
        assertEquals(0x19, acks.get(0).cmd);
        assertEquals(1, acks.get(0).status);
        // Byte for byte the ACK the app itself builds for a good frame.
        assertArrayEquals(AckPackageConfigUtils.configAck((byte) 0x19, (byte) 0x00, 0, 1),
                watch.getSentFrames().get(watch.getSentFrames().size() - 1));

        // A bad checksum is not acknowledged.
        write(p, WatchFrames.unhex("DF 00 05 00 19 01 00 00 00"));
        assertEquals(1, acks.size());
        assertEquals(1, watch.getBadFrames().size());

        // Bind: ACK, then 0C tag 8 with one data byte (first bind).
        write(p, appFrame(0x03, 0x00, "a1b2c3d4".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(2, acks.size());
        assertEquals(1, frames.size());
        WatchFrames.Frame bind = frames.get(0);
        assertTrue(bind.is(0x0C, StandInWatch.TAG_BIND_AGREED));
        assertEquals(10, bind.raw.length);
        assertArrayEquals(new byte[]{1}, bind.payload);
        assertTrue(watch.isBound());
        assertEquals("a1b2c3d4", watch.getBindCode());

        // Settings: step goal (more than 20 bytes with the alarm list), kept and reported back.
        write(p, appFrame(0x02, 0x03, new byte[]{0, 0, 0x27, 0x10}));
        assertEquals(10000, watch.getStepGoal());
        byte[] alarms = new byte[25];
        alarms[0] = (byte) ((24 << 2) | (5 >> 2));
        alarms[1] = (byte) (((5 & 3) << 6) | (17 << 1) | (7 >> 4));
        alarms[2] = (byte) (((7 & 0x0f) << 4) | (30 >> 2));
        alarms[3] = (byte) (((30 & 3) << 6) | (2 << 3));
        alarms[4] = 0x1F;
        write(p, appFrame(0x02, 0x02, alarms));
        assertEquals(5, watch.getAlarms().size());
        assertEquals("2024-05-17T07:30", watch.getAlarms().get(0).time.toString());
        assertEquals(2, watch.getAlarms().get(0).serialId);

        // The alarm list reported back parses with the app's AlarmClockUtils.
        write(p, appFrame(0x08, 0x00, new byte[0]));
        WatchFrames.Frame alarmReply = frames.get(frames.size() - 1);
        assertTrue(alarmReply.is(0x08, 0x00));
        List<AlarmClockBean> parsed = AlarmClockUtils.parsingAlarmClockForFive(alarmReply.raw);
        assertNotNull(parsed);
        assertEquals(5, parsed.size());
        assertEquals(17, parsed.get(0).getDay());
        assertEquals(7, parsed.get(0).getHour());
        assertEquals(30, parsed.get(0).getMinute());

        write(p, appFrame(0x09, 0x00, new byte[0]));
        WatchFrames.Frame report = frames.get(frames.size() - 1);
        assertTrue(report.is(0x09, 0x01));
        // 5 filler bytes, then record 2 (goal, 4 bytes).
        assertEquals(2, report.payload[5]);
        assertEquals(0x27, report.payload[8] & 0xff);

        // History: 05/07, one hourly frame of 194 bytes, 05/08.
        write(p, addSumCheck(SportIssuedUtil.realTimeStep(true)));
        assertTrue(watch.isRealtimeStepsOn());
        write(p, addSumCheck(SportIssuedUtil.syncAllHistory()));
        List<WatchFrames.Frame> sync = frames.subList(frames.size() - 3, frames.size());
        assertEquals(3, sync.size());
        assertTrue(sync.get(0).is(0x05, 0x07));
        assertTrue(sync.get(1).is(0x05, 0x02));
        assertEquals(194, sync.get(1).payload.length);
        assertEquals(1200, WatchFrames.be(sync.get(1).payload, 2 + 9 * 8, 2));
        assertEquals(0xFFFF, WatchFrames.be(sync.get(1).payload, 2, 2));
        assertTrue(sync.get(2).is(0x05, 0x08));

        // Realtime totals from the hourly data.
        watch.sendRealtimeSteps();
        idle();
        WatchFrames.Frame total = frames.get(frames.size() - 1);
        assertTrue(total.is(0x05, 0x0C));
        assertEquals(1500, WatchFrames.be(total.payload, 0, 4));

        // Watch-side command.
        watch.sendFindPhone();
        idle();
        assertTrue(frames.get(frames.size() - 1).is(0x0C, StandInWatch.TAG_FIND_PHONE));
        assertNotNull(watch.getReceived(0x02, 0x03));

        // File channel, framed as ble.ota.OTANotifyWriteUtils frames it: start, one package, end.
        assertTrue(p.setNotify(StandInWatch.OTA_SERVICE, StandInWatch.OTA_NOTIFY, true));
        idle();
        byte[] file = new byte[300];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 7);
        }
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(file);
        long c = crc.getValue();
        writeOta(p, appFrame(0x20, 0x01, new byte[]{5, 1, 0, 0, 1, 44, 0, 1,
                (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}));
        byte[] pkg = new byte[file.length + 2];
        System.arraycopy(file, 0, pkg, 2, file.length);
        writeOta(p, appFrame(0x20, 0x02, pkg));
        writeOta(p, appFrame(0x20, 0x03, new byte[0]));
        assertEquals(1, watch.getReceivedFiles().size());
        assertTrue(watch.getReceivedFiles().get(0).complete);
        assertEquals(5, watch.getReceivedFiles().get(0).type);
        assertArrayEquals(file, watch.getReceivedFiles().get(0).data);
        assertEquals(3, otaAcks.size());

        // Link loss.
        watch.goOutOfRange();
        assertTrue(StandInWatch.loopUntil(() -> p.getState() == ConnectionState.DISCONNECTED));
        assertFalse(watch.isConnected());

        // Back in range: the app reconnects and subscribes again.
        watch.comeBackInRange();
        central.connectPeripheral(p, peripheralCallback);
        assertTrue(StandInWatch.loopUntil(watch::isSubscribed));
        assertEquals(2, watch.getConnectCount());
    }
}
