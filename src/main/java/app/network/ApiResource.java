package app.network;

import androidx.lifecycle.r;

import model.RequestDataModel;

import com.calvara.app.framework.net.ApiCallbacks;
import com.calvara.app.framework.network.model.ResultData;

import java.io.IOException;

/**
 * Base for one request. Subclasses build the call, and onResult sees the outcome before result is
 * updated.
 */
public abstract class ApiResource<T> {
    r<RequestDataModel<T>> result;

    public ApiResource() {
        getClass().getSimpleName();
        result = new r<>();
    }

    public void fetch() {
        // A null call means nothing is sent, and neither onResult nor result is touched.
        // Subclasses return null to skip a duplicate request.
        k.b<ResultData<T>> call = createCall();
        if (call != null) {
            call.A(new ApiCallbacks.ResponseCallback<ResultData<T>>() {
                @Override
                public void onNetworkError(IOException e) {
                    // networkError is true only on this IOException path; onFailure passes false.
                    onResult(false, true, null);
                    // status 2 marks a failed request, 1 a successful one
                    result.l(new RequestDataModel<>(2));
                }

                @Override
                public void onFailure(Throwable e) {
                    onResult(false, false, null);
                    result.l(new RequestDataModel<>(2));
                }

                @Override
                public void onSuccess(k.r<ResultData<T>> response, ResultData<T> body) {
                    onResult(true, false, body.data);
                    RequestDataModel<T> model = new RequestDataModel<>(
                            1,
                            body.data
                    );
                    result.l(model);
                }
            });
        }
    }

    protected abstract k.b<ResultData<T>> createCall();

    protected abstract void onResult(boolean success, boolean networkError, T data);
}
