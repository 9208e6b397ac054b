/*
 * Lazily builds one shared Retrofit service for the app's JSON API. getInstance and getService
 * each use double-checked locking on the class lock over volatile fields, so the client and its
 * service are created at most once. The base URL comes from config and the HTTP client from the
 * inherited createHttpClient, so a later config change does not reach an already built service.
 */
package app.network;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.net.ApiCallbacks;

import java.util.Objects;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.config.ConfigFacade;

public class ApiClient extends ApiCallbacks {
    private static volatile ApiClient instance;
    private volatile ApiService service;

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

    protected String getDomain() {
        return ConfigFacade.getString("", "YingYongDomain");
    }

    public ApiService getService() {
        // Throws a NullPointerException with this message if the app context is missing, before
        // any service is built.
        Objects.requireNonNull(GVApplication.getAppContext(), "Please set context first");
        if (service == null) {
            synchronized (ApiClient.class) {
                if (service == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(getDomain());
                    builder.client(createHttpClient());
                    builder.addConverterFactory(GsonConverterFactory.create());
                    Retrofit retrofit = builder.build();
                    service = retrofit.create(ApiService.class);
                }
            }
        }
        return service;
    }
}
