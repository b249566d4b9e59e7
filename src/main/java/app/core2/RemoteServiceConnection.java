/*
 * Delivers one Bundle to a bound service and then lets go of it. When binding connects, the params
 * go out as the data of a single Message through the service's Messenger. The connection then
 * unbinds itself from the stored context.
 */
package app.core2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import com.huawei.hms.support.log.HMSLog;

/** The remote service's connection: once bound it sends the params to the service's Messenger and unbinds. */
public final class RemoteServiceConnection implements ServiceConnection {
    public final Bundle params;
    public final Context context;

    public RemoteServiceConnection(CompositeHandler owner, Bundle params, Context context, int kind) {
        this.params = params;
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        HMSLog.i("RemoteService", "remote service onConnected");
        Message message = Message.obtain();
        message.setData(params);
        // A RemoteException from send is only logged; the unbind below still runs.
        try {
            new Messenger(service).send(message);
        } catch (RemoteException e) {
            HMSLog.i("RemoteService", "remote service message send failed");
        }
        // Unbinding right after the single send means this connection carries one message per
        // bind.
        context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        HMSLog.i("RemoteService", "remote service onDisconnected");
    }
}
