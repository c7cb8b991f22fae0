/*
 * Each action builds a BaseRequest from a path and a key-value body and hands it to the shared
 * ApiClient with a listener. On success the reply goes either to a view callback or to a toast of
 * the server's message. The body helper keeps keys in the order given. Only onNext is overridden
 * here, so this class does nothing of its own when a request fails.
 */
package com.belnenix.yiban.base.mvp;

import android.content.Context;

import com.belnenix.yiban.net.ApiClient;
import com.belnenix.yiban.net.BaseRequest;
import com.belnenix.yiban.net.BaseResponse;
import com.yiban.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;

import java.util.LinkedHashMap;
import java.util.Map;

import yiban.yiban1314.com.lib.base.MvpPresenter;
import yiban.yiban1314.com.lib.utils.ToastUtils;
import yiban.yiban1314.com.lib.widge.like.LikeButton;

/**
 * The actions that list screens share: like, contact, greeting and hiding the newest moods. Each
 * asks the server and tells the view, or shows the server's message.
 */
public class BasePresenter<V extends BaseView> extends MvpPresenter<V> {

    /**
     * On success, tells the view which user was liked so it can update that user's row.
     */
    public void like(final int userId, LikeButton likeButton) {
        ApiClient.getInstance().request(new BaseRequest("user/like", body("userId", userId)), new ResponseListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                getView().onLikeSuccess(userId);
            }
        });
    }

    /**
     * The server's message is shown as a toast; nothing reaches the view.
     */
    public void contactNow(Context context, int source) {
        ApiClient.getInstance().request(new BaseRequest("user/contactNow", body("source", source)), new MessageListener());
    }

    public void sendGreeting(Context context, int chatId, int userId, String nickName, int type) {
        ApiClient.getInstance().request(new BaseRequest("chat/greeting",
                body("chatId", chatId, "userId", userId, "nickName", nickName, "type", type)), new MessageListener());
    }

    public void hideNewestMood() {
        ApiClient.getInstance().request(new BaseRequest("mood/hideNewest", null), new ResponseListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                getView().onNewestMoodHidden();
            }
        });
    }

    /**
     * Takes alternating keys and values, e.g. body("a", 1, "b", 2) gives {a=1, b=2} in that order.
     * Keys must be Strings, and an odd count throws ArrayIndexOutOfBoundsException at the last
     * key. A repeated key replaces the earlier value but keeps its first position.
     */
    protected static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /**
     * The shared reply for actions whose only feedback is the server's message.
     */
    private static class MessageListener extends ResponseListener<BaseResponse> {
        @Override
        public void onNext(BaseResponse response) {
            ToastUtils.show(response.getMessage());
        }
    }
}
