/*
 * Drives a repeating Wi-Fi scan through a ScanHandler. start queues message 0 after removing any
 * that is already queued; stop removes it, clears running and sets stopped. handler and holder are
 * typed Object and cast on use, so they must hold a ScanHandler and, when type is non-zero, a
 * WifiReceiverHolder before start or stop is called, or those calls throw. Only stop behaves
 * differently by type; start and setInterval do the same thing in both branches, and interval is
 * inherited from DelayedTask.
 */
package app.wifi;

import android.content.Context;
import android.os.Handler;

import config.TaskConfig;
import logging.Logger2;
import receiver.WifiScanReceiver;
import scan.DelayedTask;
import scan.ScanControl;
import scanner.ScanHandler;
import wifiscan.WifiReceiverHolder;

public final class WifiScanTask extends DelayedTask implements ScanControl {

    public boolean running;

    public boolean stopped;

    public Handler handler;

    public Object holder;

    public Object extra;

    // Non-zero also unregisters the Wi-Fi scan receiver when stopped
    public final int type;

    public WifiScanTask(TaskConfig taskConfig, int type) {
        super(taskConfig);
        this.type = type;
    }

    @Override
    public final void stop() {
        if (this.type != 0) {
            // Removing message 0 means no queued scan fires after running goes false.
            if (((ScanHandler) this.handler).hasMessages(0)) {
                ((ScanHandler) this.handler).removeMessages(0);
            }
            this.running = false;
            this.stopped = true;
            WifiReceiverHolder wifiReceiverHolder = (WifiReceiverHolder) this.holder;
            Context context = (Context) wifiReceiverHolder.context;
            // Unregistering is skipped when the holder has no context or no receiver. An exception
            // from unregisterReceiver is logged, and receiver is set to null either way, so a
            // second stop does not try again.
            if (context != null) {
                WifiScanReceiver wifiScanReceiver = (WifiScanReceiver) wifiReceiverHolder.receiver;
                if (wifiScanReceiver != null) {
                    try {
                        context.unregisterReceiver(wifiScanReceiver);
                    } catch (Exception unused) {
                        Logger2.log("WifiScanManager", "unregisterReceiver error");
                    }
                    wifiReceiverHolder.receiver = null;
                }
            }
        } else {
            if (((ScanHandler) this.handler).hasMessages(0)) {
                ScanHandler scanHandler = (ScanHandler) this.handler;
                scanHandler.removeMessages(0);
            }
            this.running = false;
            this.stopped = true;
        }
    }

    @Override
    public final void start() {
        if (this.type != 0) {
            this.running = true;
            // Removing first leaves exactly one message 0 queued, so calling start twice does not
            // double the scans.
            if (((ScanHandler) this.handler).hasMessages(0)) {
                ScanHandler scanHandler = (ScanHandler) this.handler;
                scanHandler.removeMessages(0);
            }
            ((ScanHandler) this.handler).sendEmptyMessage(0);
        } else {
            this.running = true;
            if (((ScanHandler) this.handler).hasMessages(0)) {
                ScanHandler scanHandler = (ScanHandler) this.handler;
                scanHandler.removeMessages(0);
            }
            ((ScanHandler) this.handler).sendEmptyMessage(0);
        }
    }

    @Override
    public final void setInterval(long interval) {
        if (this.type != 0) {
            this.interval = interval;
            return;
        }
        this.interval = interval;
    }
}
