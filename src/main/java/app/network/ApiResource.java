/*
 * Base for one-shot API requests: a subclass supplies the Retrofit call and a result hook, and
 * fetch enqueues the call and sends each outcome first to onResult, then into the result LiveData
 * as a RequestDataModel.
 */
package app.network;

import androidx.lifecycle.MutableLiveData;

import model.RequestDataModel;

import com.calvara.app.framework.net.ApiCallbacks;
import com.calvara.app.framework.network.model.ResultData;

import java.io.IOException;

public abstract class ApiResource<T> {
    MutableLiveData<RequestDataModel<T>> result;

    public ApiResource() {
        getClass().getSimpleName();
        result = new MutableLiveData<>();
    }

    public void fetch() {
        retrofit2.Call<ResultData<T>> call = createCall();
        // A null call means the subclass chose not to send; fetch then does nothing, and neither
        // onResult nor the LiveData changes.
        if (call != null) {
            call.enqueue(new ApiCallbacks.ResponseCallback<ResultData<T>>() {
                @Override
                public void onNetworkError(IOException e) {
                    // networkError is true only on this IOException path; onError passes false.
                    onResult(false, true, null);
                    // status 2 marks a failed request, 1 a successful one
                    result.setValue(new RequestDataModel<>(2));
                }

                @Override
                public void onError(Throwable e) {
                    // Any failure that does not arrive through onNetworkError ends here, with
                    // networkError false.
                    onResult(false, false, null);
                    result.setValue(new RequestDataModel<>(2));
                }

                @Override
                public void onSuccess(retrofit2.Response<ResultData<T>> response, ResultData<T> body) {
                    // On success the data field of the response body goes unchanged to both the
                    // hook and the LiveData.
                    onResult(true, false, body.data);
                    RequestDataModel<T> model = new RequestDataModel<>(
                            1,
                            body.data
                    );
                    result.setValue(model);
                }
            });
        }
    }

    protected abstract retrofit2.Call<ResultData<T>> createCall();

    protected abstract void onResult(boolean success, boolean networkError, T data);
}
