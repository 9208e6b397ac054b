package app.network;

import com.calvara.app.framework.FrameworkApplication;
import com.calvara.app.framework.net.ApiCallbacks;

import java.util.Objects;

import k.s;

import app.config.ConfigFacade;

public class ApiClient extends ApiCallbacks {
    private static volatile ApiClient instance;
    private ApiService service;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Read only when the service is first built, so a later change to this setting is not picked
     * up.
     */
    protected String getDomain() {
        return ConfigFacade.getString("", "YingYongDomain");
    }

    public ApiService getService() {
        // Throws NullPointerException with this message if no app context has been set.
        Objects.requireNonNull(FrameworkApplication.getAppContext(), "Please set context first");
        // Built once and reused for every request after that.
        if (service == null) {
            synchronized (ApiClient.class) {
                if (service == null) {
                    s.b builder = new s.b();
                    builder.b(getDomain());
                    builder.f(getHttpClient());
                    builder.a(k.x.a.a_2.f());
                    s retrofit = builder.d();
                    service = retrofit.b(ApiService.class);
                }
            }
        }
        return service;
    }
}
