/*
 * Reports a task's start and its outcome as picture paths or error strings.
 */
package com.belnezo.base.callback;

import java.util.List;

public interface DataCallback {

    void onTaskStarted();

    void onSuccess(List<String> picPaths);

    void onFailure(List<String> errorList);
}
