/*
 * Runs a Bluetooth LE scan and, on stop, appends the beacons held in foundBeacons to a JSON
 * history in the "Infos" preferences. start scans only when the default adapter exists and is
 * enabled, and it keeps the callback it creates so stop can unregister that same instance. stop
 * acts once per instance and writes nothing when no beacons were collected; each saved batch is
 * tagged with the stored "LastLocation".
 */
package com.valriria.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconScanner {

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    Context context;
    Map foundBeacons = new HashMap();
    BluetoothAdapter adapter;
    BluetoothAdapter.LeScanCallback scanCallback;
    boolean stopped = false;

    public BeaconScanner(Context context) {
        this.context = context;
    }

    private boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return false;
        }
        else {
            return true;
        }
    }

    @SuppressLint("NewApi")
    private void startScan() {
        BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Util.log("start scan.");
        }
        else {
            Util.log("BLE is not supported");
        }
        // The feature check above only logs, so the scan is attempted either way. The callback is
        // assigned before the call so stop can pass it to stopLeScan.
        if (!adapter.startLeScan(scanCallback = new BeaconScanCallback(this))) {
            Util.log("Fail to start le scan");
        }
    }

    public void start() {
        if (isBluetoothEnabled()) {
            startScan();
        }
    }

    @SuppressLint("NewApi")
    public void stop() {
        // stopped is never reset here, so only the first call unregisters and persists.
        if (stopped == true) {
            return;
        }
        stopped = true;
        // adapter stays null when start found Bluetooth off, so there is no scan to stop.
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
            Util.log("stop scan.");
        }
        if (foundBeacons.size() > 0) {
            SharedPreferences infos = context.getSharedPreferences("Infos", 0);
            JSONArray beaconInfo = new JSONArray();
            if (!infos.getString("beaconInfo", "").isEmpty()) {
                try {
                    // Stored history that cannot be parsed is logged and replaced by the empty
                    // array created above, so earlier entries are dropped on the next write.
                    beaconInfo = new JSONArray(infos.getString(
                            "beaconInfo", ""));
                }
                catch (Exception e) {
                    Util.logException(e);
                }
            }
            try {
                JSONObject loc = new JSONObject();
                loc.put("Location", infos.getString("LastLocation", ""));
                JSONArray beacons = new JSONArray();
                Iterator it = foundBeacons.keySet().iterator();
                while (it.hasNext()) {
                    beacons.put(foundBeacons.get(it.next()));
                }
                loc.put("beacons", beacons);
                beaconInfo.put(loc);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // commit writes synchronously, so the history is saved by the time stop returns.
            infos.edit().putString("beaconInfo", beaconInfo.toString())
                    .commit();
        }
    }
}
