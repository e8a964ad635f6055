package com.belnezo.model.net.entity;

import com.belnezo.model.api.error.ApiException;
import com.belnezo.model.api.error.ApiResultException;
import com.belnezo.model.api.error.ExceptionMapper;
import com.belnezo.util.StringUtils;
import com.belnezo.util.ValidationUtils;
import com.belnezo.util.log.Logger;
import com.belnezo.widget.toast.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Sends a successful DataResult's payload to onSuccess and routes failures through onError(Throwable),
 * which shows a toast.
 */
public abstract class ApiObserver<E> extends DisposableSubscriber<DataResult<E>> {

    public abstract void onSuccess(E t);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {
        // onFinish runs before dispose(); by default it does nothing.
        onFinish();
        dispose();
    }

    public void onFinish() {

    }

    public void onResult(DataResult<E> result) {
        if (ValidationUtils.isNull(result) || !result.isSuccess()) {
            // The exception carries code, message and payload, so the error path can show extra
            // data. A null result has none of them and goes on as a server error.
            onError(ValidationUtils.isNull(result) ? new NullPointerException("result == null")
                    : new ApiResultException(result.getCode(), result.getMessage(), result.getData()));
        } else {

            onSuccess(result.getData());
        }
    }

    @Override
    public void onError(Throwable e) {

        ApiException apiException = ExceptionMapper.toApiException(e);

        // Login-expired errors show no toast, but every error is logged.
        if (!apiException.isLoginExpired()) {
            if (StringUtils.isNotEmpty(apiException.getErrorMessage())) {
                if (apiException.getErrorMessage().contains("金币已领取")) {

                }
            }
            // A non-empty payload goes to showMessageWithExtra, which by default shows the same
            // toast.
            if (ValidationUtils.isNotEmpty(apiException.getData())) {
                showMessageWithExtra(apiException.getErrorMessage(), apiException.getData(), true);
            } else {
                showMessage(apiException.getErrorMessage(), true);
            }
        }
        Logger.error(apiException.getErrorMessage());
        dispose();

    }

    public void showMessageWithExtra(String errorMessage, Object data, boolean isError) {
        showMessage(errorMessage, isError);
    }

    public void showMessage(String message, boolean isError) {
        // Only non-empty messages with isError set are shown.
        if (ValidationUtils.isNotEmpty(message)) {
            if (isError) {
                ToastUtils.show(message);
            }
        }
    }

    @Override
    public void onNext(DataResult<E> eDataResult) {
        onResult(eDataResult);
    }
}
