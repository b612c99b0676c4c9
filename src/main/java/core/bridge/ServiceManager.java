/*
 * Holds the bound SixinService, a lazily created callback stub and a static engine that callers
 * share. The stub keeps a reference to this manager and reads its service on every call.
 * getInstance(0) replaces the manager, losing the service and stub, but the static engine
 * survives.
 */
package core.bridge;

import cn.norvobex.mm.request.SixinApi2;
import core.chat.socket.SixinService;
import core.chat.socket.SixinServiceStub;

public class ServiceManager {
    static String TAG = "IServiceManager";
    private static ServiceManager instance;
    SixinService service;
    private SixinServiceStub callback;
    public boolean ready = false;
    /**
     * Static, so it outlives any replacement of the instance.
     */
    private static SixinApi2 engine;

    public static ServiceManager getInstance(int flag) {
        if (instance == null || flag == 0) {
            instance = new ServiceManager();
        }
        return instance;
    }

    private ServiceManager() {
    }

    public static SixinApi2 getEngine() {
        if (engine == null) {
            engine = new SixinApi2();
        }
        return engine;
    }

    /**
     * Created on the first call; every later call on this instance returns the same stub.
     */
    public SixinServiceStub getCallback() {
        if (this.callback == null) {
            this.callback = new ServiceCallbackImpl(this);
        }
        return this.callback;
    }

    public void setService(SixinService service) {
        this.service = service;
    }

    public SixinService getService() {
        return this.service;
    }

}
