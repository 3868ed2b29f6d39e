// Stand-in for Agora RTM's ResultCallback (Agora RTM is not served by any registry).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
