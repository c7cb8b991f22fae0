package com.belnenix.yiban.im.cus_bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.yiban.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;
import com.belnenix.yiban.R;
import com.belnenix.yiban.api.recommend.request.RecommendRequest;
import com.belnenix.yiban.utils.ActivityNavigator;
import com.belnenix.yiban.utils.PermissionUtils;
import com.belnenix.yiban.utils.StringCache;
import com.belnenix.yiban.modules.recommend.model.RecommendResponse;
import com.belnenix.yiban.net.ApiClient;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import yiban.yiban1314.com.lib.widge.dialog.DialogUtils;

/**
 * One class serves two inputs, picked by its title. 礼物 opens the target's profile, and 沟通用语
 * requests recommended phrases and sends them. Any other title gets the phrases icon and does
 * nothing on click.
 */
public class CustomPluginModule implements IPluginModule {
    private String type;
    /**
     * canRequest blocks a new request while one is pending. sent stays true for the life of this
     * instance once any phrase is delivered.
     */
    private boolean canRequest=true;
    private String targetId;
    private boolean sent;

    public CustomPluginModule(String type) {
        this.type = type;
    }

    @Override
    public Drawable obtainDrawable(Context context) {


        if (type.equals("礼物")) {
            return context.getResources().getDrawable(R.mipmap.im_send_gift);
        } else {

            return context.getResources().getDrawable(R.mipmap.im_send_greetwords);
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return type;
    }

    @Override
    public void onClick(final Fragment currentFragment, RongExtension extension) {
        // The target is captured on each click, and the async send callbacks later use it.
        targetId = extension.getTargetId();
        switch (type) {
            case "礼物":
                try {
                    // The decoded target id must parse as an int. On failure, the exception is
                    // logged and nothing opens.
                    ActivityNavigator.startUserDetail(currentFragment.getActivity(), false, targetId,
                            Integer.parseInt(StringCache.decode(targetId, "YOUR_KEY_16CHARS")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "沟通用语":
                // With no activity attached there is no request and no toast. After a successful
                // send, a toast is all the user gets.
                if (currentFragment.getActivity() != null)
                    if (!sent) {
                        if (canRequest)
                            checkRecommendStatus(currentFragment.getActivity());
                    } else {
                        Toast.makeText(currentFragment.getActivity(), R.string.repeat_send_msg, Toast.LENGTH_SHORT).show();
                    }
                break;
        }
    }

    private void checkRecommendStatus(final Context context) {
        // The flag is cleared before the call and restored in onFinish, so repeated taps start
        // only one request at a time.
        canRequest = false;
        ApiClient.getInstance().request(new RecommendRequest(), new ResponseListener<RecommendResponse>() {
            @Override
            public void onNext(final RecommendResponse recommendResp) {
                // Nothing happens if the data is null or PermissionUtils.check fails. Status 2
                // sends at once, 0 asks before sending, 1 only informs, and 3 and -1 offer profile
                // editing. Any other status is ignored.
                if (recommendResp.getData() != null) {
                    if (PermissionUtils.check(context, true))
                        switch (recommendResp.getData().getStatus()) {
                            case 2:
                                sendTextMessages(recommendResp.getData().getWords());
                                break;
                            case 1:
                                DialogUtils.showTipDialog(context, R.string.tip, recommendResp.getData().getMessage(), R.string.ok_me, null);
                                break;
                            case 0:
                                DialogUtils.showConfirmDialog(context, context.getString(R.string.tip),
                                        recommendResp.getData().getMessage(), context.getString(R.string.continue_operate),
                                        context.getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                sendTextMessages(recommendResp.getData().getWords());
                                            }
                                        }, null);
                                break;
                            case 3:
                                DialogUtils.showConfirmDialog(context, context.getString(R.string.tip),
                                        recommendResp.getData().getMessage(), context.getString(R.string.go_edit),
                                        context.getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ActivityNavigator.startEditProfile(context);
                                            }
                                        }, null);
                                break;
                            case -1:
                                DialogUtils.showImageDialog(context, context.getString(R.string.fate_tip),
                                        R.mipmap.fate_secret, recommendResp.getData().getMessage(), context.getString(R.string.fate_tip_improve),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ActivityNavigator.startEditProfile(context);
                                            }
                                        });
                        }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables the phrases button once the listener finishes.
                canRequest = true;
            }
        });
    }

    /**
     * Each non-null item with non-empty content is sent as its own private text message to
     * targetId. Null and empty items are skipped.
     */
    private void sendTextMessages(List<RecommendResponse.Data.RecommendItem> messages) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) != null && !TextUtils.isEmpty(messages.get(i).getContent())) {
                RongIM.getInstance().sendMessage(Message.obtain(targetId,
                        Conversation.ConversationType.PRIVATE, TextMessage.obtain(messages.get(i).getContent())),
                        null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                // The first successful delivery marks the phrases as sent, and
                                // later clicks only show the repeat toast. An error leaves sent
                                // unchanged.
                                sent = true;
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
