// Stand-in for the JPush push SDK (cn.jpush.android.service.JCommonService), a cloud push service
// that is not rebuilt here and that no registry serves. The SDK starts the app's subclass when it
// is declared in the manifest; the stand-in is a plain service that does nothing and binds to none.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
