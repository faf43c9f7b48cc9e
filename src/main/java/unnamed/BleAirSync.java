/*
 * Scans for Bluetooth LE devices that advertise a marker in their manufacturer data, connects to
 * them and runs request/reply exchanges over framed packets. Scan results are filtered on
 * BleConfig.serviceUuid and parsed into BleDevice entries kept in devices and deviceIndexById.
 * connect turns a device id into the key of a Session in sessions by way of the device's address.
 * BleSessionManager reports back through the listener methods (onSessionCreate, onConnected,
 * onSend, onRecv, onRead, onError), which route through sessionIdByDevice to that Session; it
 * reassembles incoming frames and posts result codes to weakly held ResultCallback2 listeners.
 * readDataAsync, setWifi and reconnect start after a 1 s delay, arm one shared 30 s timeout and
 * keep their listeners in primaryCallback and secondaryCallback. A device must have been seen by a
 * scan before connect, sendData, readData or disconnect can find it.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.primitives.UnsignedLong;
import com.tencent.mm.plugin.bluetooth.sdk.util.BlueToothUtil;
import com.tencent.mm.sdk.platformtools.MMHandler;
import com.tencent.wework.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.foundation.logic.AppStoreService;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Single shared instance that drives scanning itself and also receives every BleSessionManager
 * event for all sessions.
 */
public class BleAirSync implements BleSessionListener {
    /**
     * Set by getInstance on first use and never cleared in this class.
     */
    static private BleAirSync sInstance;
    private BleSessionManager bleSession;
    private MMHandler mHandler;

    /**
     * Marker byte searched for in the advertised manufacturer data; buildScanDevice reads the 17
     * bytes that follow it.
     */
    private static final byte[] SPECIFIC_BLE_BROADCASET_FLAG = new byte[]{(byte) 0xEE};
    /**
     * Two bytes at the start of every frame: buildPacket writes both, and pushReceived searches
     * for the first and then checks the second.
     */
    private static final byte[] PACKET_HEADER = new byte[]{(byte) 0xFE, 1};
    private boolean deviceFound = false;
    /**
     * Strong reference to the active scan listener; the restart task passes it to a new scan, and
     * stopScan sets it to null.
     */
    private BleScanCallback scanCallbackRef;
    /**
     * Callback given to the last startScan call; the next call compares against it to decide
     * whether the collected device list survives.
     */
    private WeakReference<ScanCallback> scanCallback;
    /**
     * Listeners waiting in scanForDevice for one device id; held weakly, removed when that device
     * is found, and sent -5 by stopScan.
     */
    private Map<Long, WeakReference<ScanCallback>> pendingScanCallbacks = new HashMap<>();
    /**
     * Delayed task that starts a new scan after the current one finishes; cancelled by startScan
     * and stopScan.
     */
    private Runnable scanRestartTask;
    /**
     * True when no scan is wanted; onScanFinished reschedules a scan only while it is false, and
     * scanForDevice starts one only while it is true.
     */
    private boolean stop = true;

    /**
     * Armed for 30 s by scanForDevice so a scan started on behalf of one device ends on its own.
     */
    private Runnable stopScanTask;

    /**
     * Devices found by scanning, in first-seen order; an entry is replaced in place when its
     * address or name changes.
     */
    private List<AirSyncProto.BleDevice> devices = new ArrayList<>();

    /**
     * Maps an advertised device id to its position in devices; both are cleared together under the
     * instance lock, so every stored index stays valid.
     */
    private Map<Long, Integer> deviceIndexById = new HashMap<>();

    /**
     * Keeps connect's scan listener reachable, because scanForDevice stores it only through a
     * WeakReference; the listener clears this field once it runs.
     */
    private ScanCallback connectListener;

    /**
     * Sessions keyed by MacAddressUtil.toLong of the device's address string (its sn); connect,
     * sendData, readData and disconnect all compute this key from devices.
     */
    private Map<Long, Session> sessions;


    /**
     * Maps the id BleSessionManager reports for a session to the sessions key, so events arriving
     * with the manager's id can find their Session.
     */
    private Map<Long, Long> sessionIdByDevice;

    /**
     * Ids for which onConnected last reported success; connect skips createSession when the key is
     * already present.
     */
    private Set<Long> connectedDevices;

    /**
     * Needs DeviceVersionManager's handler thread and ResourceUtils.context to be ready, since
     * both the handler and the session manager are built on them.
     */
    private BleAirSync() {
        bleSession = null;
        mHandler = new MMHandler(DeviceVersionManager.getInstance().getHandlerThread().getLooper());
        stopScanTask = new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "time out:stopScan");
                stopScan();
            }
        };
        sessions = new HashMap<>();
        sessionIdByDevice = new HashMap<>();
        connectedDevices = new HashSet<>();

        connectListener = null;

        primaryCallback = null;
        secondaryCallback = null;
        timeOutDeviceId = 0;

        // Passing this as the listener is what sends all session events to the methods below, on
        // the shared handler thread.
        bleSession = new BleSessionManager(ResourceUtils.context, this, DeviceVersionManager.getInstance().getHandlerThread());


        // Global settings read elsewhere; startScan builds its scan filter from serviceUuid, so
        // they must be set before any scan, which running them here ensures.
        BleConfig.serviceUuid = "0000fce7-0000-1000-8000-00805f9b34fb";
        BleConfig.writeCharacteristicUuid = "0000fcc7-0000-1000-8000-00805f9b34fb";
        BleConfig.indicateCharacteristicUuid = "0000fcc8-0000-1000-8000-00805f9b34fb";
        BleConfig.readCharacteristicUuid = "0000fcc9-0000-1000-8000-00805f9b34fb";
    }

    private static final String TAG = "WwAirSync";

    /**
     * Device whose operation the timeout covers; 0 means no timeout is armed.
     */
    private long timeOutDeviceId;
    /**
     * Fires 30 s after the last enableTimeOut(true); it reports -7 to primaryCallback, or to
     * secondaryCallback only when there is no primary, then disconnects the device.
     */
    private Runnable timeOutDisconTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "timeOutDiscon run", timeOutDeviceId);

            if (timeOutDeviceId != 0) {
                if (primaryCallback != null) {
                    primaryCallback.onPacketResult(-7, 0, 0, null);
                } else if (secondaryCallback != null) {
                    secondaryCallback.onPacketResult(-7, 0, 0, null);
                }
                disconnect(timeOutDeviceId);
            }
        }
    };

    /**
     * Only one timer exists, so enabling for device B drops a pending timeout for device A; each
     * call with enable true restarts the full 30 s.
     */
    final void enableTimeOut(long deviceId, boolean enable) {
        LogUtil.d(TAG, "enableTimeOut", deviceId, enable);
        ThreadUtil.removeCallbacks(timeOutDisconTask);
        timeOutDeviceId = enable ? deviceId : 0;
        if (enable) {
            ThreadUtil.postDelayed(timeOutDisconTask, 30000);
        }
    }

    /**
     * Names the result codes passed to ScanCallback and ResultCallback2 for logging; codes not
     * listed, such as the -7 from the timeout, come back as "unknown:-7".
     */
    public static String describeCode(int errCode) {
        switch (errCode) {
            case 1:
                return "OK_SCANNING";
            case 2:
                return "OK_CONNECTING";
            case 3:
                return "OK_CONNECTED";
            case 4:
                return "OK_SEND";
            case 5:
                return "OK_RCV";
            case 8:
                return "OK_READ";
            case 6:
                return "OK_FOUND";
            case -1:
                return "ERR_NOT_ENABLED";
            case -2:
                return "ERR_GENERAL";
            case -3:
                return "ERR_CONNECT";
            case -4:
                return "ERR_SEND";
            case -5:
                return "ERR_NOT_FOUND";
            case -6:
                return "ERR_RCV";
            default:
                return "unknown:" + errCode;
        }
    }

    /**
     * Receives scan progress: 1 when a scan starts, 6 with device infos on each find, and -1, -2
     * or -5 with a null list.
     */
    public interface ScanCallback {
        void onResult(int result, List<AirSyncProto.DeviceInfo> devices);
    }

    /**
     * Receives session and packet results; seq and cmdId are non-zero only for frames decoded from
     * the device, and data is null for plain status codes.
     */
    public interface ResultCallback2 {
        void onPacketResult(int code, int seq, int cmdId, byte[] data);
    }

    /**
     * Starts one scan and keeps it going by rescheduling after each finish until stopScan sets
     * stop; every find is merged into devices and reported.
     */
    private void startScan(final ScanCallback callback) {
        // With Bluetooth off the caller gets -1 at once and any running scan is stopped, which
        // also sends -5 to waiting listeners.
        if (!BlueToothUtil.isBlueToothEnabled()) {
            LogUtil.d(TAG, "startScan isBlueToothEnabled no");
            if (callback != null) {
                callback.onResult(-1, null);
            }
            stopScan();
            return;
        }

        // Clearing stop before scanning lets onScanFinished restart the scan; a pending 30 s
        // stopScanTask is cancelled here.
        stop = false;
        ThreadUtil.removeCallbacks(stopScanTask);

        // The collected list is kept only when the same non-null callback starts the scan again; a
        // null or different callback starts from empty lists and forgets connected ids.
        if (scanCallback == null || scanCallback.get() == null || callback == null || scanCallback.get() != callback) {
            synchronized (this) {
                devices.clear();
                deviceIndexById.clear();
                connectedDevices.clear();
            }
        }

        LogUtil.d(TAG, "start");
        // Held weakly, so a callback the caller drops is not kept alive by this class.
        scanCallback = new WeakReference<>(callback);
        UUID SERVICES_UUID_FLAG = UUID.fromString(BleConfig.serviceUuid);
        final UUID[] scanFilterUuids = new UUID[]{SERVICES_UUID_FLAG};

        if (scanRestartTask != null) {
            ThreadUtil.removeCallbacks(scanRestartTask);
        }

        // Code 1 is delivered synchronously on the calling thread, before the scan starts.
        if (callback != null) {
            callback.onResult(1, null);
        }
        deviceFound = false;



        // Stored in a field so the restart task can start a new scan with the same listener.
        scanCallbackRef = new BleScanCallback() {
            @Override
            public void onScanFound(String address, String name, int type,
                                    int extInfo, byte[] scanRecord) {
                // An advertisement that cannot be parsed or lacks the marker is ignored silently.
                ScanRecord record = parseScanRecord(scanRecord);
                if (record == null) {
                    return;
                }

                LogUtil.d(TAG, "scanFound ", address, name, record.localName, record.manufacturerId, record.serviceUuids, ByteUtil.toHex(record.manufacturerData));

                // extInfo is passed as the fourth argument, which buildScanDevice does not read.
                final AirSyncProto.BleDevice device = buildScanDevice(record, address, name, extInfo);
                if (device == null) {
                    return;
                }

                // A repeat advertisement with the same address and either no name or the same name
                // returns here, so nobody is notified again.
                synchronized (this) {
                    Integer index = deviceIndexById.get(device.deviceid);

                    if (index != null && index >= 0 && index < devices.size()) {
                        AirSyncProto.BleDevice oldDevice = devices.get(index);

                        if (oldDevice != null &&
                                Arrays.equals(device.sn, oldDevice.sn) &&
                                (ResourceUtils.isEmpty(device.deviceName) || Arrays.equals(device.deviceName, oldDevice.deviceName))) {
                            return;
                        }

                        devices.set(index, device);
                    } else {
                        // A new device is appended and its index recorded; the third distinct
                        // device, for example, maps to index 2.
                        devices.add(device);
                        deviceIndexById.put(device.deviceid, devices.size() - 1);
                    }
                }

                // One-element array so the posted Runnable can read a value chosen inside the
                // lock.
                final ScanCallback[] callbackHolder = new ScanCallback[]{null};

                // The waiting listener is taken and its entry removed, so each scanForDevice
                // caller hears about its device once.
                synchronized (pendingScanCallbacks) {
                    WeakReference<ScanCallback> callbackRef = pendingScanCallbacks.get(device.deviceid);
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackHolder[0] = callbackRef.get();
                    }
                    pendingScanCallbacks.remove(device.deviceid);
                }

                deviceFound = true;

                // Each report carries every device collected so far, not only the one just found.
                final List<AirSyncProto.DeviceInfo> infos = new ArrayList<>();
                for (AirSyncProto.BleDevice d : devices) {
                    AirSyncProto.DeviceInfo info = new AirSyncProto.DeviceInfo();
                    info.deviceId = d.deviceid;
                    info.secondaryId = d.secondaryId;
                    infos.add(info);
                }

                // Results are posted through ThreadUtil rather than delivered on the scanner's
                // thread.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // The scan's own callback gets the full list, while a listener waiting for
                        // this device gets a one-entry list.
                        if (callback != null) {
                            callback.onResult(6, infos);
                        }

                        if (callbackHolder[0] != null) {
                            List<AirSyncProto.DeviceInfo> deviceInfos = new ArrayList<>();
                            AirSyncProto.DeviceInfo singleInfo = new AirSyncProto.DeviceInfo();
                            singleInfo.deviceId = device.deviceid;
                            singleInfo.secondaryId = device.secondaryId;
                            deviceInfos.add(singleInfo);

                            callbackHolder[0].onResult(6, deviceInfos);
                        }
                    }
                });
            }

            @Override
            public void onScanError(int error, String errorMessage) {
                if (callback != null) {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(-2, null);
                        }
                    });
                }
            }

            @Override
            public void onScanFinished(int reason) {
                if (!stop) {
                    if (scanRestartTask != null) {
                        ThreadUtil.removeCallbacks(scanRestartTask);
                    }
                    scanRestartTask = new Runnable() {
                        @Override
                        public void run() {
                            deviceFound = false;
                            BlueToothUtil.scan(0, scanFilterUuids, scanCallbackRef);
                        }
                    };
                    ThreadUtil.postDelayed(scanRestartTask, 1000);
                }
            }
        };

        // Scans only for advertisements that include serviceUuid.
        BlueToothUtil.scan(0, scanFilterUuids, scanCallbackRef);
    }

    /**
     * Turns an advertisement into a BleDevice, or null when it lacks the marker or enough bytes
     * after it. With the marker at index 2, manufacturerData needs at least 20 bytes: index 3
     * holds the bound state, 4 to 11 the device id and 12 to 19 the secondary id.
     */
    private static AirSyncProto.BleDevice buildScanDevice(ScanRecord record, String address, String localName, int rssi) {
        if (record == null) {
            return null;
        }

        if (record.manufacturerData == null) {
            return null;
        }

        // Only the first occurrence of the marker is used.
        int flagIndex = ByteUtil.indexOf(record.manufacturerData, SPECIFIC_BLE_BROADCASET_FLAG);
        // Needs 17 bytes after the marker in manufacturerData and flagIndex + 20 bytes in rawData;
        // otherwise the advertisement is skipped.
        if (flagIndex < 0 || flagIndex + 20 > record.rawData.length
                || flagIndex + 1 + 17 > record.manufacturerData.length) {
            return null;
        }

        try {
            // after the flag: 1 byte bound state, then two big-endian longs
            final byte[] targetData = new byte[17];
            System.arraycopy(record.manufacturerData, flagIndex + 1, targetData, 0, targetData.length);

            ByteBuffer buffer = ByteBuffer.wrap(targetData);
            // ByteBuffer defaults to big-endian, so the ids are read most significant byte first;
            // a bound byte of exactly 1 means bound.
            byte isBound = buffer.get();
            long deviceId = buffer.getLong();

            AirSyncProto.BleDevice device = new AirSyncProto.BleDevice();
            // The address string becomes sn; connect and the other methods later turn it into the
            // sessions key with MacAddressUtil.toLong.
            device.sn = StringUtil.utf8Bytes(address);
            device.deviceid = deviceId;
            device.bound = (isBound == 1);

            // The name from the scan callback wins; the name inside the advertisement is used only
            // when that is empty, and deviceName stays unset when both are.
            if (!TextUtils.isEmpty(localName)) {
                device.deviceName = StringUtil.utf8Bytes(localName);
            } else if (!TextUtils.isEmpty(record.localName)) {
                device.deviceName = StringUtil.utf8Bytes(record.localName);
            }

            device.secondaryId = buffer.getLong();

            LogUtil.d(TAG, "jdoe, scanFound ", address, deviceId, Long.toHexString(device.secondaryId), UnsignedLong.fromLongBits(deviceId));
            return device;
        } catch (Throwable t) {
            LogUtil.t(TAG, "onScanFound", t);
            return null;
        }
    }

    /**
     * Fields parsed out of one advertisement; rawData keeps the whole input for the length check
     * in buildScanDevice.
     */
    static class ScanRecord {
        public String localName;
        public short manufacturerId;
        public HashSet<UUID> serviceUuids;
        public byte[] manufacturerData;
        public byte flags;

        public byte[] rawData;

        private ScanRecord() {
            serviceUuids = new HashSet<>();
        }
    }

    /**
     * Creates the instance on first call, which builds the handler and session manager and sets
     * the BleConfig UUIDs.
     */
    static public BleAirSync getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        sInstance = new BleAirSync();
        return sInstance;
    }

    // Walks the advertisement's length/type/data structures.
    private static ScanRecord parseScanRecord(byte[] rawData) {
        // Null input gives null; any other input yields a record, possibly with every field left
        // unset.
        if (rawData == null) {
            return null;
        }
        ScanRecord record = new ScanRecord();
        record.rawData = rawData;
        // Multi-byte fields inside advertisement structures are read little-endian.
        ByteBuffer buffer = ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN);

        // Each structure is a length byte, a type byte, then length minus one data bytes; a zero
        // length or one longer than what remains ends parsing.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0) break;
            if (length > buffer.remaining()) break;

            // The type byte counts toward length, so one is taken off before the data is read.
            byte type = buffer.get();
            length -= 1;

            switch (type) {
                case (byte) 0x01:
                    if (length >= 1) {
                        record.flags = buffer.get();
                        length--;
                    }
                    break;
                // Two-byte UUIDs fill the fixed template: bytes E7 FC read little-endian as 0xFCE7
                // and give 0000fce7-0000-1000-8000-00805f9b34fb.
                case (byte) 0x02:
                case (byte) 0x03:
                case (byte) 0x14:
                    while (length >= 2) {
                        record.serviceUuids.add(UUID.fromString(
                                String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;
                // Four-byte UUIDs fill the same template with all eight hex digits.
                case (byte) 0x04:
                case (byte) 0x05:
                    while (length >= 4) {
                        record.serviceUuids.add(UUID.fromString(
                                String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getInt())));
                        length -= 4;
                    }
                    break;
                // Full 16-byte UUIDs are stored least significant half first, so the low long is
                // read before the high one.
                case (byte) 0x06:
                case (byte) 0x07:
                case (byte) 0x15:
                    while (length >= 16) {
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        record.serviceUuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                // Name bytes are decoded with the platform default charset and trimmed; the last
                // name structure seen wins.
                case (byte) 0x08:
                case (byte) 0x09:
                    byte[] nameBytes = new byte[length];
                    buffer.get(nameBytes, 0, length);
                    record.localName = new String(nameBytes).trim();
                    length = 0;
                    break;
                // The two-byte manufacturer id is read first and the rest of the structure is
                // copied; the copy does not move the buffer, so the skip below passes over those
                // bytes.
                case (byte) 0xFF:
                    if (length >= 2) {
                        record.manufacturerId = buffer.getShort();
                        length -= 2;
                        record.manufacturerData = new byte[length];
                        System.arraycopy(rawData, buffer.position(), record.manufacturerData, 0, length);
                    }
                    break;
                // Unknown types read nothing and are skipped whole by the step below.
                default:
                    break;
            }

            // Moves past whatever part of the structure the case above did not read, keeping the
            // buffer aligned on the next length byte.
            if (length > 0) {
                buffer.position(buffer.position() + length);
            }
        }

        return record;
    }

    /**
     * State for one connection: the unparsed bytes received so far and the listeners its results
     * are posted to.
     */
    static class Session {
        /**
         * Static counter shared by all sessions, so callback keys never repeat between sessions;
         * it is not written into frames.
         */
        private static int Seq = 1;
        /**
         * -1 until onSessionCreate stores the session manager's id; send, read and disconnect
         * calls pass this value.
         */
        public long mSessionId = -1;
        /**
         * The advertised device id; onRecv compares it with timeOutDeviceId.
         */
        public long bleDeviceId = -1;

        /**
         * Received chunks in arrival order; parsing always resumes at the start of the first
         * chunk.
         */
        private List<byte[]> receiveBuffer = new ArrayList<>();

        /**
         * Key 0 holds the listener from the constructor; positive keys hold per-packet listeners
         * from buildPacket, all held weakly.
         */
        Map<Integer, WeakReference<ResultCallback2>> callbacksById = new HashMap<>();

        public Session(ResultCallback2 callback) {
            callbacksById.put(0, new WeakReference<>(callback));
        }

        /**
         * Returns a copy of length bytes at offset within the first chunk, merging the next chunk
         * into it as often as needed. With chunks of 5 and 6 bytes, peekBytes(0, 9) merges them
         * into one 11-byte chunk and returns its first 9; null when all chunks together are too
         * short.
         */
        private byte[] peekBytes(int offset, int length) {
            if (receiveBuffer.size() <= 0) {
                return null;
            }
            while (true) {
                byte[] data = receiveBuffer.get(0);
                if (data.length >= offset + length) {
                    return Arrays.copyOfRange(data, offset, offset + length);
                }
                if (receiveBuffer.size() <= 1) {
                    return null;
                }

                byte[] newData = new byte[receiveBuffer.get(0).length + receiveBuffer.get(1).length];
                System.arraycopy(receiveBuffer.get(0), 0, newData, 0, receiveBuffer.get(0).length);
                System.arraycopy(receiveBuffer.get(1), 0, newData, receiveBuffer.get(0).length, receiveBuffer.get(1).length);
                receiveBuffer.remove(0);
                receiveBuffer.set(0, newData);
            }
        }

        /**
         * Always returns false, so notifySyncResult always goes on to the registered listeners.
         */
        private boolean handleSpecialResponse(int errCode, int cmdId, String jsonStr) {
            if (cmdId == 10001) {
                JSONObject obj = new JSONObject();
                obj.put("errcode", 0);
                obj.put("errmsg", "ok");
                obj.put("server_nonce", "ok");
                obj.put("signature", "ok");
            }
            return false;
        }

        // Header: 2 magic bytes, total length, cmdId, seq (all big-endian shorts), 1 reserved byte.
        public byte[] buildPacket(int cmdId, int seq, byte[] data, ResultCallback2 callback) {
            // A 20-byte payload gives a 29-byte frame; empty or null data gives the bare 9-byte
            // header.
            byte[] buffer = new byte[9 + (ResourceUtils.isEmpty(data) ? 0 : data.length)];
            ByteBuffer buf = ByteBuffer.wrap(buffer).order(ByteOrder.BIG_ENDIAN);
            buf.put(PACKET_HEADER[0]);
            buf.put(PACKET_HEADER[1]);
            // The length field counts the header too, which pushReceived relies on when it
            // subtracts 9.
            buf.putShort((short) buffer.length);
            buf.putShort((short) cmdId);
            // The callback key comes from the shared counter, while the seq written into the frame
            // is the caller's value.
            int callbackKey = Seq;
            Seq++;
            buf.putShort((short) seq);
            buf.put((byte) 0);
            if (data != null) {
                buf.put(data);
            }

            // The listener is registered before the frame is sent, so a -4 from a failed send
            // still reaches it.
            if (callbackKey > 0) {
                synchronized (callbacksById) {
                    callbacksById.put(callbackKey, new WeakReference<ResultCallback2>(callback));
                }
            }

            return buffer;
        }

        /**
         * Adds a received chunk and then decodes as many complete frames as are buffered,
         * reporting each with code 5; it returns as soon as a start byte, header or body is
         * incomplete, leaving the bytes for the next call.
         */
        public void pushReceived(byte[] data) {
            LogUtil.d(TAG, "pushRecv");
            if (ResourceUtils.isEmpty(data)) {
                return;
            }

            // Empty or null chunks were rejected above, so the buffer only holds chunks with data
            // when this returns.
            receiveBuffer.add(data);

            while (true) {
                int flagIndex = -1;
                byte[] buffer = null;

                while (true) {
                    // Copies the whole first chunk so its first start byte can be found.
                    buffer = peekBytes(0, receiveBuffer.get(0).length);

                    if (buffer == null) {
                        return;
                    }

                    for (int i = 0; i < buffer.length; i++) {
                        if (buffer[i] == PACKET_HEADER[0]) {
                            flagIndex = i;
                            break;
                        }
                    }

                    if (flagIndex >= 0) {
                        break;
                    } else {
                        // A chunk with no start byte is discarded in full and the search moves to
                        // the next chunk.
                        receiveBuffer.remove(0);
                    }

                    if (receiveBuffer.size() <= 0) {
                        break;
                    }
                }

                LogUtil.d(TAG, "pushRecv flagIndex", flagIndex);
                if (flagIndex < 0) {
                    return;
                }

                // Header bytes may span chunks; peekBytes merges them, or this returns and waits
                // for more data.
                byte[] header = peekBytes(flagIndex, 9);
                LogUtil.d(TAG, "pushRecv dddd", StringUtil.bytesToHex(header));
                if (header == null) {
                    return;
                }

                // When the second byte does not match, the first two bytes of the first chunk are
                // dropped and the search starts again.
                if (header[1] != PACKET_HEADER[1]) {
                    byte[] newBuffer = Arrays.copyOfRange(receiveBuffer.get(0), 2, receiveBuffer.get(0).length);
                    receiveBuffer.set(0, newBuffer);
                    continue;
                }

                ByteBuffer buf = ByteBuffer.wrap(header).order(ByteOrder.BIG_ENDIAN);
                byte flag1 = buf.get();
                byte flag2 = buf.get();
                // A length field of 12 gives a 3-byte body; the trailing error byte is read but
                // not used.
                int bodyLen = buf.getShort() - 9;
                short cmdId = buf.getShort();
                short seq = buf.getShort();
                byte err = buf.get();

                // The body starts right after the 9-byte header.
                flagIndex += 9;
                byte[] body = peekBytes(flagIndex, bodyLen);
                LogUtil.d(TAG, "pushRecv flagIndex, bodyLen", flagIndex, bodyLen, StringUtil.bytesToHex(body));
                if (body == null) {
                    return;
                }

                // Consumed bytes are cut off: a 12-byte chunk holding exactly one frame with its
                // start byte at 0 becomes an empty chunk, which the next pass discards before
                // returning.
                byte[] newBuffer = Arrays.copyOfRange(receiveBuffer.get(0), flagIndex + bodyLen, receiveBuffer.get(0).length);
                receiveBuffer.set(0, newBuffer);

                // Each decoded frame reaches listeners as code 5 with the frame's own seq and
                // cmdId.
                notifySyncResult(seq, 5, cmdId, body);
            }
        }

        /**
         * Posts one result to the listeners its code selects: 5 goes to every listener, 4 and -4
         * only to per-packet listeners, and all other codes (2, 3, 8, -2, -3, -6 and more) only to
         * the key-0 listener.
         */
        public void notifySyncResult(final int seq, final int errCode, final int cmdId, final byte[] data) {
            final List<ResultCallback2> targets = new ArrayList<>();
            final String jsonStr = (data != null) ? StringUtil.bytesToString(data) : "";

            LogUtil.d(TAG, "notifySyncResult", seq, errCode, cmdId, jsonStr);

            if (handleSpecialResponse(errCode, cmdId, jsonStr)) {
                return;
            }

            synchronized (callbacksById) {
                // Per-packet listeners, skipping key 0, receive send outcomes and decoded frames.
                switch (errCode) {
                    case -4:
                    case 5:
                    case 4:
                        for (Integer key : callbacksById.keySet()) {
                            if (key == 0) continue;
                            final WeakReference<ResultCallback2> ref = callbacksById.get(key);
                            if (ref != null && ref.get() != null) {
                                targets.add(ref.get());
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Send outcomes 4 and -4 are kept from the key-0 listener; every other code
                // reaches it.
                switch (errCode) {
                    case 4:
                    case -4:
                        break;
                    default:
                        final WeakReference<ResultCallback2> ref = callbacksById.get(0);
                        if (ref != null && ref.get() != null) {
                            targets.add(ref.get());
                        }
                        break;
                }
            }

            // Listeners are gathered under the lock but called later on the posted Runnable,
            // outside it.
            if (targets.size() > 0) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ResultCallback2 target : targets) {
                            target.onPacketResult(errCode, seq, cmdId, data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Joins hex pairs with colons once the hex text has at least 8 characters: a1b2c3d4e5f6
     * becomes a1:b2:c3:d4:e5:f6, while shorter text comes back unchanged.
     */
    static public String bytesToMacString(byte[] data) {
        StringBuilder macString = new StringBuilder(StringUtil.bytesToHex(data));
        if (!TextUtils.isEmpty(macString) && macString.length() >= 8) {
            for (int i = 2; i < macString.length(); i = i + 1 + 2) {
                macString.insert(i, ":");
            }
        }
        return macString.toString();
    }

    /**
     * Reads bytes 6 and 7 as hex text and parses that text as decimal: bytes 01 02 give "0102" and
     * version 102. Text containing a letter, such as "0a01", fails to parse and leaves the default
     * 1, as does input shorter than 8 bytes.
     */
    static public int parseVersion(byte[] data) {
        int version = 1;
        if (data == null || data.length < 8) {
            return version;
        }
        byte high = data[6];
        byte low = data[7];
        try {
            String hex = StringUtil.bytesToHex(new byte[]{high, low});
            version = Integer.parseInt(hex);
            StringBuilder sb = new StringBuilder();
            sb.append("version:");
            sb.append(version);
            LogUtil.d(TAG, sb.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return version;
    }


    /**
     * Looks up a Session by the session manager's id through sessionIdByDevice and posts the code
     * with seq 0 and cmdId 0; an unknown id does nothing.
     */
    private void notifySession(final long bleDeviceId, final int errCode, final byte[] data) {
        Session session;
        synchronized (sessions) {
            Long mSessionId = sessionIdByDevice.get(bleDeviceId);

            session = sessions.get(mSessionId);
        }



        if (session != null) {
            session.notifySyncResult(0, errCode, 0, data);
        }
    }

    /**
     * Despite the name it also carries success codes such as 3 and 4, always without data.
     */
    private void notifyError(final long bleDeviceId, final int errCode) {
        notifySession(bleDeviceId, errCode, null);
    }

    /**
     * Reports the device to callback once it is known, at once when it is already in devices,
     * otherwise after a scan finds it.
     */
    public void scanForDevice(final long deviceId, ScanCallback callback) {
        LogUtil.d(TAG, "scanForDevice", deviceId, stop);
        if (!BlueToothUtil.isBlueToothEnabled()) {
            if (callback != null) {
                callback.onResult(-1, null);
            }
            return;
        }

        // A device already in the list is answered synchronously on the calling thread with code
        // 6, and no scan starts.
        synchronized (this) {
            Integer index = deviceIndexById.get(deviceId);
            if (index != null && index >= 0 && index < devices.size()) {
                AirSyncProto.BleDevice device = devices.get(index);
                if (device != null && callback != null) {
                    List<AirSyncProto.DeviceInfo> deviceInfos = new ArrayList<>();
                    AirSyncProto.DeviceInfo info = new AirSyncProto.DeviceInfo();
                    info.deviceId = device.deviceid;
                    info.secondaryId = device.secondaryId;
                    deviceInfos.add(info);

                    callback.onResult(6, deviceInfos);
                    return;
                }
            }
        }

        // Registered weakly, so the caller must keep the callback reachable itself, as connect
        // does with connectListener.
        synchronized (pendingScanCallbacks) {
            pendingScanCallbacks.put(deviceId, new WeakReference<>(callback));
        }

        // A scan that is already running will report the device through pendingScanCallbacks.
        if (!stop) {
            return;
        }

        // Starting with a null callback makes startScan clear the collected lists; stopScanTask is
        // set to end this scan 30 s later.
        requestScan(null);
        ThreadUtil.postDelayed(stopScanTask, 30000);
    }

    /**
     * startScan runs from the helper's result whether success is true or false.
     */
    public void requestScan(final ScanCallback callback) {
        AsyncCallHelper.request(ResourceUtils.context, new AsyncCallHelper.Callback() {
            @Override
            public void onResult(boolean success) {
                startScan(callback);
            }
        });
    }

    /**
     * Ends scanning and its restarts, then sends -5 synchronously to every listener still waiting
     * in scanForDevice.
     */
    public void stopScan() {
        LogUtil.d(TAG, "stopScan", stop);
        if (scanRestartTask != null) {
            ThreadUtil.removeCallbacks(scanRestartTask);
        }
        scanCallbackRef = null;
        stop = true;
        BlueToothUtil.stopScan(0);

        List<ScanCallback> callbacks = new ArrayList<>();
        synchronized (pendingScanCallbacks) {
            for (WeakReference<ScanCallback> ref : pendingScanCallbacks.values()) {
                if (ref != null && ref.get() != null) {
                    callbacks.add(ref.get());
                }
            }
        }

        for (ScanCallback callback : callbacks) {
            callback.onResult(-5, null);
        }
    }

    @Override
    public void onError(final long bleDeviceId, final int errCode, String msg) {
        LogUtil.d(TAG, "onError", bleDeviceId, errCode, msg);
        notifyError(bleDeviceId, -2);
    }

    @Override
    public void onSessionCreate(final long bleSessionId, final long mSessionId, final long timestamp) {
        LogUtil.d(TAG, "onSessionCreate", bleSessionId, mSessionId, timestamp);
        Session session;
        synchronized (sessions) {
            session = sessions.get(mSessionId);
        }

        if (session != null) {
            // From here Session.mSessionId holds the manager's id that send, read and disconnect
            // need.
            session.mSessionId = bleSessionId;
        }

        // Lets later events, which arrive with the manager's id, find this Session.
        sessionIdByDevice.put(bleSessionId, mSessionId);

        // If connect cannot start, the session is told -3 at once; otherwise onConnected reports
        // the outcome.
        if (!bleSession.connect(bleSessionId, 0)) {
            notifyError(bleSessionId, -3);
        }
    }

    @Override
    public void onConnected(final long deviceId, boolean success) {
        LogUtil.d(TAG, "onConnected", deviceId, success);
        int code;
        connectedDevices.contains(deviceId);
        if (success) {
            connectedDevices.add(deviceId);
        } else {
            connectedDevices.remove(deviceId);
        }

        code = success ? 3 : -3;
        notifyError(deviceId, code);
    }

    @Override
    public void onRead(final long sessionId, byte[] data) {
        notifySession(sessionId, 8, data);
    }

    @Override
    public void onRecv(final long sessionId, byte[] data) {
        LogUtil.d(TAG, "onRecv", sessionId, StringUtil.bytesToHex(data));
        Session session;
        synchronized (sessions) {
            Long deviceId = sessionIdByDevice.get(sessionId);
            session = sessions.get(deviceId);
        }
        if (session != null) {
            session.pushReceived(data);

            if (timeOutDeviceId == session.bleDeviceId) {
                enableTimeOut(session.bleDeviceId, true);
            }
        }
    }

    @Override
    public void onSend(final long deviceId, boolean success) {
        LogUtil.d(TAG, "onSend", deviceId, success);
        int code;
        code = success ? 4 : -4;
        notifyError(deviceId, code);
    }

    /**
     * address is the advertised device id; it resolves through devices and the address string to
     * the sessions key. Returns false when the device or its Session is unknown, or the send
     * fails.
     */
    public boolean sendData(long address, int cmdId, int seq, byte[] data, ResultCallback2 callback) {
        LogUtil.d(TAG, "sendData", address, cmdId, seq);

        Session session;
        long deviceId = 0;
        synchronized (this) {
            Integer index = deviceIndexById.get(address);
            if (index != null && index >= 0 && index < devices.size()) {
                deviceId = MacAddressUtil.toLong(StringUtil.bytesToString(devices.get(index).sn));
            }
        }
        synchronized (sessions) {
            session = sessions.get(deviceId);
        }

        if (session == null) {
            return false;
        }

        // Registers callback under a new key before sending, so it receives 4, -4 and every later
        // decoded frame.
        byte[] packet = session.buildPacket(cmdId, seq, data, callback);
        if (ResourceUtils.isEmpty(packet)) {
            notifyError(session.mSessionId, -4);
            return false;
        }

        // Sends on the manager's id stored in the Session, not on the sessions key.
        boolean success = bleSession.send(session.mSessionId, 0, packet);
        if (!success) {
            notifyError(session.mSessionId, -4);
        }
        return success;
    }

    /**
     * Sends with seq 0; the reconnect handshake uses sendData directly to echo the device's seq.
     */
    public void sendCommand(long deviceId, int cmdId, byte[] data, ResultCallback2 callback) {
        sendData(deviceId, cmdId, 0, data, callback);
    }

    /**
     * After 1 s it connects, asks for a read once the link is up, and hands the read bytes to
     * callback with code 0 or a negative code on failure.
     */
    public void readDataAsync(final long deviceId, final ResultCallback2 callback) {
        LogUtil.d(TAG, "readData", deviceId);

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTimeOut(deviceId, true);
                // Stored in primaryCallback because the Session holds it only weakly; the timeout
                // task also reports to it.
                getInstance().connect(deviceId, primaryCallback = new ResultCallback2() {
                    @Override
                    public void onPacketResult(int code, int seq, int cmd, byte[] body) {
                        String text = StringUtil.bytesToString(body);
                        LogUtil.v(TAG, "connect.onResult", code, describeCode(code), "cmdId", cmd, text);

                        switch (code) {
                            // Connected: the timeout restarts and the read request goes out, and
                            // its result comes back as code 8.
                            case 3:
                                enableTimeOut(deviceId, true);
                                readData(deviceId);
                                break;

                            // On success the link stays open; only the failure path disconnects.
                            case 8:
                                succeed(body);
                                break;

                            // Non-negative codes such as 2, 4 or 5 are progress and are ignored.
                            default:
                                if (code < 0) {
                                    fail(code);
                                }
                                break;
                        }
                    }

                    private void succeed(byte[] data) {
                        enableTimeOut(deviceId, false);
                        primaryCallback = null;
                        secondaryCallback = null;
                        if (callback != null) {
                            callback.onPacketResult(0, 0, 0, data);
                        }
                    }

                    private void fail(int code) {
                        enableTimeOut(deviceId, false);
                        primaryCallback = null;
                        secondaryCallback = null;
                        if (callback != null) {
                            callback.onPacketResult(code, 0, 0, null);
                        }
                        disconnect(deviceId);
                    }
                });
            }
        }, 1000);
    }

    /**
     * After 1 s it connects, sends the Wi-Fi settings as JSON with command 30003, and reports 0
     * when the device replies with command 10004 carrying "wifi_connected"; success and failure
     * both disconnect.
     */
    public void setWifi(final long deviceId, final String ssid, final String bssid,
                        final String pass, String encryption, final ResultCallback2 callback) {
        LogUtil.d(TAG, "setWifi", deviceId, ssid, bssid, encryption);

        final JSONObject obj = new JSONObject();
        obj.put("ssid", ssid);
        obj.put("bssid", bssid);
        obj.put("password", pass);
        obj.put("manual_input", 1);

        // protocol is "None" when pass is empty, otherwise encryption when given, else "WPA2", so
        // pass "x" with no encryption gives "WPA2".
        String encryptionType = "WPA2";
        if (TextUtils.isEmpty(pass)) {
            encryptionType = "None";
        } else if (!TextUtils.isEmpty(encryption)) {
            encryptionType = encryption;
        }
        obj.put("protocol", encryptionType);

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTimeOut(deviceId, true);
                getInstance().connect(deviceId, primaryCallback = new ResultCallback2() {
                    @Override
                    public void onPacketResult(final int code, int seq, int cmd, byte[] body) {
                        final String text = StringUtil.bytesToString(body);
                        LogUtil.v(TAG, "connect.onResult", code, describeCode(code), "cmdId", cmd, text);

                        switch (code) {
                            case 3:
                                enableTimeOut(deviceId, true);
                                // The reply listener goes into secondaryCallback, keeping it
                                // reachable while the Session holds it weakly.
                                sendCommand(deviceId, 30003, obj.toJSONString().getBytes(), secondaryCallback = new ResultCallback2() {
                                    @Override
                                    public void onPacketResult(final int code, int seq, int cmd, byte[] body) {
                                        final String text = StringUtil.bytesToString(body);

                                        // A -4 send result does not end the operation here; other
                                        // negative codes do.
                                        if (code < 0 && code != -4) {
                                            fail(code);
                                            return;
                                        }

                                        // Other commands, and non-negative codes such as 4 with
                                        // cmd 0, are ignored while waiting for 10004.
                                        switch (cmd) {
                                            case 10004:
                                                JSONObject result = null;
                                                try {
                                                    result = JSONObject.parseObject(text);
                                                } catch (Throwable t) {
                                                }

                                                // A body that is not JSON, or lacks the
                                                // "wifi_connected" key, fails with -6.
                                                if (result == null || !result.containsKey("wifi_connected")) {
                                                    fail(-6);
                                                    return;
                                                }

                                                succeed(body);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    private void succeed(byte[] data) {
                                        enableTimeOut(deviceId, false);
                                        primaryCallback = null;
                                        secondaryCallback = null;
                                        if (callback != null) {
                                            callback.onPacketResult(0, 0, 0, data);
                                        }
                                        disconnect(deviceId);
                                    }

                                    private void fail(int code) {
                                        enableTimeOut(deviceId, false);
                                        primaryCallback = null;
                                        secondaryCallback = null;
                                        if (callback != null) {
                                            callback.onPacketResult(code, 0, 0, null);
                                        }
                                        disconnect(deviceId);
                                    }
                                });
                                break;

                            default:
                                if (code < 0) {
                                    fail(code);
                                }
                                break;
                        }
                    }

                    // Failures on the connection side, such as -3 or -5, end here before anything
                    // was sent.
                    private void fail(int code) {
                        enableTimeOut(deviceId, false);
                        primaryCallback = null;
                        secondaryCallback = null;
                        if (callback != null) {
                            callback.onPacketResult(code, 0, 0, null);
                        }
                        disconnect(deviceId);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Asks the session manager to read from the device's connection; the data arrives later
     * through onRead as code 8. Returns false when there is no Session or the read cannot start,
     * the latter also reporting -6.
     */
    public boolean readData(final long deviceId) {
        LogUtil.d(TAG, "readData", deviceId);

        Session session;
        long mSessionId = 0;
        synchronized (this) {
            Integer index = deviceIndexById.get(deviceId);
            if (index != null && index >= 0 && index < devices.size()) {
                mSessionId = MacAddressUtil.toLong(StringUtil.bytesToString(devices.get(index).sn));
            }
        }
        synchronized (sessions) {
            session = sessions.get(mSessionId);
        }

        if (session == null) {
            return false;
        }

        boolean success = bleSession.read(session.mSessionId, 0);
        if (!success) {
            notifyError(session.mSessionId, -6);
        }
        return success;
    }

    /**
     * True only when the device is in devices and its sessions key is among the ids onConnected
     * marked as connected.
     */
    public boolean isConnected(final long deviceId) {
        long mSessionId = 0;
        boolean connected;
        synchronized (this) {
            Integer index = deviceIndexById.get(deviceId);
            if (index != null && index >= 0 && index < devices.size()) {
                mSessionId = MacAddressUtil.toLong(StringUtil.bytesToString(devices.get(index).sn));
            }
        }
        connected = (mSessionId != 0) && connectedDevices.contains(mSessionId);
        return connected;
    }

    /**
     * Removes the device's Session and tears down its link; a device with no Session is left as it
     * is.
     */
    public void disconnect(final long deviceId) {
        LogUtil.d(TAG, "disconnect", deviceId);
        Session session;
        long mSessionId = 0;
        synchronized (this) {
            Integer index = deviceIndexById.get(deviceId);
            if (index != null && index >= 0 && index < devices.size()) {
                mSessionId = MacAddressUtil.toLong(StringUtil.bytesToString(devices.get(index).sn));
            }
        }
        synchronized (sessions) {
            // The Session is removed before the link is closed, so events that arrive afterwards
            // find no Session and are dropped.
            session = sessions.remove(mSessionId);
        }

        if (session != null) {
            bleSession.disconnect(session.mSessionId, 0);

            sessionIdByDevice.remove(session.mSessionId);
            connectedDevices.remove(session.mSessionId);
        }
    }

    /**
     * Finds the device, by scanning if needed, creates a fresh Session for it and reports 2 and
     * then 3 once connected; -5 means the device is not in devices.
     */
    public void connect(final long deviceId, final ResultCallback2 callback) {
        LogUtil.d(TAG, "connect", deviceId);

        // Runs on whatever code scanForDevice delivers; it only checks whether the device is now
        // in the list.
        connectListener = new ScanCallback() {
            @Override
            public void onResult(int code, List<AirSyncProto.DeviceInfo> deviceList) {
                connectListener = null;
                long mSessionId = 0;
                synchronized (this) {
                    Integer index = deviceIndexById.get(deviceId);
                    if (index != null && index >= 0 && index < devices.size()) {
                        mSessionId = MacAddressUtil.toLong(StringUtil.bytesToString(devices.get(index).sn));
                    }
                }

                if (mSessionId == 0) {
                    if (callback != null) {
                        callback.onPacketResult(-5, 0, 0, null);
                    }
                    return;
                }

                Session session;
                synchronized (sessions) {
                    // A new Session replaces any old one but keeps its manager id, so sends work
                    // at once on a link that is still connected.
                    Session oldSession = sessions.get(mSessionId);

                    session = new Session(callback);
                    if (oldSession != null) {
                        session.mSessionId = oldSession.mSessionId;
                    }
                    session.bleDeviceId = deviceId;

                    sessions.put(mSessionId, session);
                }

                // Code 2 goes straight to callback; a link not yet connected gets createSession,
                // which leads to onSessionCreate and onConnected, while a connected one gets 3 at
                // once.
                if (callback != null) {
                    callback.onPacketResult(2, 0, 0, null);
                }
                if (!connectedDevices.contains(mSessionId)) {
                    bleSession.createSession(mSessionId, 0, 0);
                } else {
                    if (callback != null) {
                        callback.onPacketResult(3, 0, 0, null);
                    }
                }
            }
        };
        // Starts the lookup; the listener above does the rest.
        scanForDevice(deviceId, connectListener);
    }

    /**
     * Strong references to the current operation's listeners, which Sessions hold only weakly; the
     * timeout task and cancelOperation use them.
     */
    ResultCallback2 primaryCallback;
    ResultCallback2 secondaryCallback;

    /**
     * Drops any existing session, then after 1 s connects and answers the device's handshake: it
     * signs the device's nonce with the server, checks the device's signature with the server and
     * confirms. callback gets 0 on success, 8 with read data, or a negative code.
     */
    public void reconnect(final long deviceId, final ResultCallback2 callback) {
        disconnect(deviceId);

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTimeOut(deviceId, true);
                final long startTime = System.currentTimeMillis();
                connect(deviceId, primaryCallback = new ResultCallback2() {
                    @Override
                    public void onPacketResult(int code, final int seq, int cmd, final byte[] body) {
                        final String text = StringUtil.bytesToString(body);
                        final long connectTime = System.currentTimeMillis();
                        LogUtil.v(TAG, "connect.onResult", code, describeCode(code), "cmdId", cmd, text);

                        switch (code) {
                            case 3:
                                // the device starts the handshake by sending cmd 10001
                                break;

                            // The device's 10001 JSON must contain "sn"; its client_nonce and
                            // scene go to the server request.
                            case 5:
                                if (cmd == 10001) {
                                    JSONObject obj = null;
                                    try {
                                        obj = JSONObject.parseObject(text);
                                    } catch (Throwable t) {
                                    }

                                    if (obj == null || TextUtils.isEmpty(obj.getString("sn"))) {
                                        fail(-6);
                                        return;
                                    }

                                    final String sn = obj.getString("sn");
                                    // client_nonce may be above the signed range, so
                                    // parseUnsignedLong keeps its bits; missing or bad text
                                    // becomes 0.
                                    AppStoreService.getService().QueryServerSignatureInfo(parseUnsignedLong(obj.getString("client_nonce")), sn,
                                            obj.getString("scene"), new ICommonThreeStringCallback() {
                                        @Override
                                        public void onResult(int errCode, String serverNonce, String signature, String extra) {
                                            final long queryTime = System.currentTimeMillis();
                                            LogUtil.d(TAG, "QueryServerSignatureInfo onResult", errCode, serverNonce, signature, extra);
                                            if (errCode != 0) {
                                                fail(-6);
                                                return;
                                            }

                                            // Reply to the device carrying the server's nonce and
                                            // signature.
                                            JSONObject request = new JSONObject();
                                            request.put("errcode", 0);
                                            request.put("errmsg", "ok");
                                            request.put("server_nonce", serverNonce);
                                            request.put("signature", signature);

                                            enableTimeOut(deviceId, true);
                                            // Sent as command 20001 with the seq from the device's
                                            // 10001 frame.
                                            sendData(deviceId, 20001, seq, request.toJSONString().getBytes(), secondaryCallback = new ResultCallback2() {
                                                @Override
                                                public void onPacketResult(final int code, final int seq, int cmd, final byte[] body) {
                                                    final long signatureTime = System.currentTimeMillis();
                                                    // Any negative code here, -4 included, ends the
                                                    // handshake.
                                                    if (code < 0) {
                                                        fail(code);
                                                        return;
                                                    }

                                                    switch (cmd) {
                                                        // The device answers 20001 with command 10002, whose
                                                        // JSON must have a non-empty "signature".
                                                        case 10002:
                                                            JSONObject reply;
                                                            final String text2 = StringUtil.bytesToString(body);
                                                            try {
                                                                reply = JSONObject.parseObject(text2);
                                                            } catch (Throwable t) {
                                                                reply = null;
                                                            }

                                                            if (reply == null || TextUtils.isEmpty(reply.getString("signature"))) {
                                                                fail(-6);
                                                                return;
                                                            }

                                                            // From here the 20001 listener is held only weakly
                                                            // by its Session.
                                                            secondaryCallback = null;

                                                            // The server verifies the device's signature for
                                                            // this sn; a non-zero errCode fails with -6.
                                                            AppStoreService.getService().CheckHardwareSignature(sn, reply.getString("signature"), new ICommonThreeStringCallback() {
                                                                @Override
                                                                public void onResult(int errCode, String s1, String s2, String s3) {
                                                                    final long checkTime = System.currentTimeMillis();
                                                                    LogUtil.d(TAG, "CheckHardwareSignature onResult", errCode);
                                                                    if (errCode != 0) {
                                                                        fail(-6);
                                                                        return;
                                                                    }

                                                                    JSONObject obj = new JSONObject();
                                                                    obj.put("errcode", 0);
                                                                    obj.put("errmsg", "ok");

                                                                    enableTimeOut(deviceId, true);
                                                                    // Final confirmation as command 20002; the first
                                                                    // non-negative result, such as the send confirmation
                                                                    // with code 4, counts as success.
                                                                    sendData(deviceId, 20002, seq, obj.toJSONString().getBytes(), secondaryCallback = new ResultCallback2() {
                                                                        @Override
                                                                        public void onPacketResult(int code, int seq, int cmd, byte[] body) {
                                                                            if (code < 0) {
                                                                                fail(code);
                                                                                return;
                                                                            }

                                                                            long finishTime = System.currentTimeMillis();

                                                                            // Logs the time each stage took, measured from
                                                                            // startTime through connect, the server query, the
                                                                            // 20001 reply, the signature check and the final
                                                                            // send.
                                                                            StringBuilder str = new StringBuilder();
                                                                            str.append("握手耗时:" + (finishTime - startTime) + "ms\n");
                                                                            str.append("connect:" + (connectTime - startTime) + "ms\n");
                                                                            str.append("QueryServerSignatureInfo:" + (queryTime - connectTime) + "ms\n");
                                                                            str.append("sendData 20001:" + (signatureTime - queryTime) + "ms\n");
                                                                            str.append("CheckHardwareSignature:" + (checkTime - signatureTime) + "ms\n");
                                                                            str.append("sendData 20002:" + (finishTime - checkTime) + "ms");
                                                                            LogUtil.v(TAG, str.toString());
                                                                            succeed();
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                            break;

                                                        default:
                                                            break;
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                                break;

                            // Read results are forwarded with code 8 and the handshake continues.
                            case 8:
                                LogUtil.d(TAG, "onResult ok read", bytesToMacString(body));
                                if (callback != null) {
                                    callback.onPacketResult(code, seq, 0, body);
                                }
                                break;

                            default:
                                if (code < 0) {
                                    fail(code);
                                }
                                break;
                        }
                    }

                    // Success leaves the link connected, so sendData and readData can use it
                    // afterwards.
                    private void succeed() {
                        enableTimeOut(deviceId, false);
                        primaryCallback = null;
                        secondaryCallback = null;
                        if (callback != null) {
                            callback.onPacketResult(0, 0, 0, null);
                        }
                    }

                    // Any failure reports the code and disconnects.
                    private void fail(int code) {
                        enableTimeOut(deviceId, false);
                        primaryCallback = null;
                        secondaryCallback = null;

                        if (callback != null) {
                            callback.onPacketResult(code, 0, 0, null);
                        }

                        disconnect(deviceId);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Stops the timeout and the link and drops both listeners without calling them, so the caller
     * hears nothing further.
     */
    public void cancelOperation(long deviceId) {
        LogUtil.d(TAG, "cancelOperation", deviceId);
        enableTimeOut(deviceId, false);
        disconnect(deviceId);
        timeOutDeviceId = 0;
        primaryCallback = null;
        secondaryCallback = null;
    }

    /**
     * Cancels every device found by scanning, working on a copy of the ids taken under the lock.
     */
    public void cancelAllOperations() {
        LogUtil.d(TAG, "cancelOperations");
        Set<Long> set = new HashSet<>();
        synchronized (this) {
            set.addAll(deviceIndexById.keySet());
        }

        for (Long deviceId : set) {
            if (deviceId == null) {
                continue;
            }
            cancelOperation(deviceId);
        }
    }

    /**
     * Parses decimal text that may exceed the signed range: "18446744073709551615" gives -1L, "-5"
     * gives -5, and empty or invalid text gives 0.
     */
    public static long parseUnsignedLong(String val) {
        if (TextUtils.isEmpty(val)) {
            return 0;
        }

        long ret = 0L;
        try {
            if (val.startsWith("-")) {
                ret = Long.parseLong(val);
            } else {
                ret = UnsignedLong.valueOf(val).longValue();
            }
        } catch (Throwable t) {
            LogUtil.d(TAG, "UnsignedLong", val, t);
        }
        return ret;
    }

    /**
     * Does nothing; scan results are handled by the BleScanCallback built in startScan.
     */
    @Override
    public void onScanFound(String address, String name, int type,
                            int extInfo, byte[] scanRecord) {

    }

    /**
     * Does nothing; restarts after a finished scan are handled by the BleScanCallback built in
     * startScan.
     */
    @Override
    public void onScanFinished(int reason) {

    }
}
