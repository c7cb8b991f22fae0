/*
 * Binds a mixed home feed in which each item's type picks a row layout: ordinary and pinned user
 * cards (0 and 1), a VIP strip (2), a no-filter prompt (3) and a scrolling newest-mood strip (4).
 * The constructor and bindItemByType check the same ConfigUtils style flags in the same order, so
 * the layout set registered at construction matches the binder chosen for each row. Click handlers
 * check login and account state, then pass actions to contactListener, or to chatListener. For
 * chatListener they first save the target in chatBean, fromChat and clickedUserId, which the host
 * reads back by calling sendChatMessage. Views captured during binding (the new-person block and
 * its divider, and the mood list) are kept in fields, so toggleNewPersonView and setNewestMoodList
 * can change them later without a rebind.
 */
package com.belnenix.yiban.modules.home.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.belnenix.yiban.R;
import com.belnenix.yiban.base.mvp.BasePresenter;
import com.belnenix.yiban.base.mvp.ChatActionListener;
import com.belnenix.yiban.utils.ActivityNavigator;
import com.belnenix.yiban.utils.ClickUtils;
import com.belnenix.yiban.utils.CommonUtils;
import com.belnenix.yiban.utils.ConfigUtils;
import com.belnenix.yiban.utils.DialogUtils;
import com.belnenix.yiban.utils.HomeTextUtils;
import com.belnenix.yiban.utils.ImageLoadUtils;
import com.belnenix.yiban.utils.LoginUtils;
import com.belnenix.yiban.utils.PermissionUtils;
import com.belnenix.yiban.utils.ShapeUtils;
import com.belnenix.yiban.utils.UserUtils;
import com.belnenix.yiban.modules.home.bean.BaseListBean;
import com.belnenix.yiban.modules.home.bean.HomeListResult;
import com.belnenix.yiban.modules.message.bean.SmoothScrollLayoutManager;
import com.belnenix.yiban.modules.mood.adapter.NewestMoodAdapter;
import com.belnenix.yiban.modules.mood.bean.MoodListBean;
import com.belnenix.yiban.modules.recommend.contract.RecommendContract;
import com.belnenix.yiban.widget.AutoScrollRecyclerView;
import com.belnenix.yiban.widget.DrawableCenterTextView;

import java.util.List;

import yiban.yiban1314.com.lib.utils.ClickCallback;
import yiban.yiban1314.com.lib.utils.SpanTextBuilder;
import yiban.yiban1314.com.lib.utils.ToastUtils;
import yiban.yiban1314.com.lib.utils.ViewClickHelper;
import yiban.yiban1314.com.lib.recyclerview.BaseVH;
import yiban.yiban1314.com.lib.widge.like.LikeButton;

/**
 * Every item must report a type from 0 to 4 through getItemType. Types 2 and 4 carry their own
 * data: the VIP list, and the mood list read by bindMoodLayout.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<BaseListBean, BaseVH> {

    /**
     * Receives every action that goes to the backend or a dialog from this adapter: like,
     * contactNow, sendGreeting, the more-dialog actions and hideNewestMood. It is also passed into
     * HomeTextUtils.bindUserData.
     */
    private BasePresenter contactListener;
    /**
     * Gets onAction(1) after a greeting tap and onAction(3) after a row tap. The host is expected
     * to answer by calling sendChatMessage, which reads the state saved just before the call.
     */
    private ChatActionListener chatListener;
    /**
     * Holds only the most recent dialog opened from a "more" button, so dismissMoreDialog can
     * close that one alone.
     */
    private Dialog moreDialog;
    /**
     * Set only by onContactClick, right before chatListener.onAction(3). It is read by
     * sendChatMessage when fromChat is false.
     */
    private int clickedUserId;
    //打招呼或者默契度。
    private BaseListBean chatBean;
    /**
     * Chooses the branch in sendChatMessage. Greeting taps set it to true together with chatBean,
     * and onContactClick resets it to false.
     */
    private boolean fromChat;
    //有新人
    private RecommendContract.NewPersonProvider newPersonInfo;
    //有新人点击监听
    private View.OnClickListener newPersonClickListener;
    //有新人布局
    private ConstraintLayout newPersonLayout;
    //有新人分隔线
    private View bottomLine;

    //最新心情view
    private NewestMoodAdapter newestMoodAdapter;
    /**
     * Points at the mood list from the latest type-4 bind. The scroll listener scrolls this field,
     * not the RecyclerView passed to it, so a rebind moves the scrolling to the new holder's list.
     */
    private AutoScrollRecyclerView scrollRecyclerView;
    //自动滚动的目标位置
    private int scrollItemCount;
    /**
     * Stays -1 until a type-4 row has been bound. After that it holds that row's adapter position
     * from the latest bind.
     */
    private int moodPosition = -1;

    /**
     * The list starts with no data (super(null)); rows arrive later through the base adapter's
     * data methods. In every style, types 0 and 1 share one card layout and differ only in the top
     * flag set at bind time. Style five reuses style four's VIP layout.
     */
    public HomeAdapter(BasePresenter contactListener, ChatActionListener chatListener) {
        // Passing null gives an empty list, so getData() is empty until the host supplies items.
        super(null);
        this.contactListener = contactListener;
        this.chatListener = chatListener;
        // The style-two check comes before the other style checks. If more than one flag were
        // true, style two would win both here and in bindItemByType, so the layouts and binders
        // stay in step.
        if (ConfigUtils.isStyleTwo()) {
            //两套样式
            addItemType(0, R.layout.item_home_two);
            addItemType(1, R.layout.item_home_two);
            addItemType(2, R.layout.item_home_two_vip);
        } else {
            if (ConfigUtils.isStyleThree()) {
                //正式版1
                addItemType(0, R.layout.item_home_three);
                addItemType(1, R.layout.item_home_three);
                addItemType(2, R.layout.item_home_three_vip);
            } else if (ConfigUtils.isStyleFour()) {
                //正式版2
                addItemType(0, R.layout.item_home_four);
                addItemType(1, R.layout.item_home_four);
                addItemType(2, R.layout.item_home_four_vip);
            } else if (ConfigUtils.isStyleFive()) {
                //正式版3
                addItemType(0, R.layout.item_home_five);
                addItemType(1, R.layout.item_home_five);
                addItemType(2, R.layout.item_home_four_vip);
            } else {
                //正式版
                addItemType(0, R.layout.item_home);
                addItemType(1, R.layout.item_home);
                addItemType(2, R.layout.item_home_two_vip);
            }
        }
        // Types 3 and 4 use the same layout in every style. Their differences are applied in code
        // at bind time.
        addItemType(3, R.layout.item_home_no_filter);

        addItemType(4, R.layout.layout_mood_newes_outer);

    }

    /**
     * The base adapter calls this for every non-header row. All per-type work lives in
     * bindItemByType so a subclass can override it.
     */
    @Override
    protected void convert(BaseVH helper, BaseListBean item) {
        bindItemByType(helper, item);
    }

    /**
     * Type 0 and type 1 are separate view types even though they share a layout. A holder that
     * showed the type-1 top flag is therefore only reused for type-1 items, so the flag never
     * needs hiding in case 0. Each style shows its flag through a different view id.
     */
    protected void bindItemByType(BaseVH helper, BaseListBean item) {
        switch (item.getItemType()) {
            // Pinned cards: the same binder as type 0, plus the top-flag icon.
            case 1:
                if (ConfigUtils.isStyleTwo()) {
                    //两套样式
                    helper.setViewVisible(R.id.iv_top_flag, true);
                    bindTwoLayout(helper, item);
                } else if (ConfigUtils.isStyleThree()) {
                    helper.setViewVisible(R.id.iv_top_flag, true);
                    bindThreeLayout(helper, item);
                } else if (ConfigUtils.isStyleFour()) {
                    helper.setViewVisible(R.id.iv_home_top_flag_four, true);
                    bindFourLayout(helper, item);
                } else if (ConfigUtils.isStyleFive()) {
                    helper.setViewVisible(R.id.iv_home_top_flag, true);
                    bindFiveLayout(helper, item);
                } else {
                    helper.setViewVisible(R.id.iv_home_top_flag, true);
                    bindDefaultLayout(helper, item);
                }
                break;
            case 0:
                if (ConfigUtils.isStyleTwo()) {
                    bindTwoLayout(helper, item);
                } else if (ConfigUtils.isStyleThree()) {
                    bindThreeLayout(helper, item);
                } else if (ConfigUtils.isStyleFour()) {
                    bindFourLayout(helper, item);
                } else if (ConfigUtils.isStyleFive()) {
                    bindFiveLayout(helper, item);
                } else {
                    bindDefaultLayout(helper, item);
                }
                break;
            // VIP strip: a horizontal list of VIP users, whose adapter class depends on the style.
            // A new LinearLayoutManager and a new adapter are created on every bind.
            case 2:
                helper.getView(R.id.cl_item_vip).setBackgroundColor(Color.WHITE);
                // The cast requires every type-2 item to be a VipUserListBean; any other class
                // would throw ClassCastException here.
                HomeListResult.DataBean.VipUserListBean vipItem = (HomeListResult.DataBean.VipUserListBean) item;
                if (ConfigUtils.isStyleThree()) {
                    // Adds a 4dp right margin and forces full span, but only when the feed uses a
                    // staggered grid. Under any other layout manager this call does nothing.
                    setItemMargins(helper, 0, 0, CommonUtils.dp2px(mContext, 4f), 0);
                    helper.setLayoutManager(R.id.rv_vip_datas, new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
                            .setRecyclerAdapter(R.id.rv_vip_datas, new HomeThreeVipUserAdapter(vipItem.getVipUserList()));
                    helper.getItemRoot().setBackground(mContext.getResources().getDrawable(R.drawable.bg_corner_10_c_white));
                } else if (ConfigUtils.isStyleFour() || ConfigUtils.isStyleFive()) {
                    helper.setLayoutManager(R.id.rv_vip_datas, new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
                            .setRecyclerAdapter(R.id.rv_vip_datas, new HomeFourVipUserAdapter(vipItem.getVipUserList()));
                    // Style five changes the tip's colour and arrow, hides the bottom divider and
                    // pads the strip 16dp on the left and top with no right padding, so the
                    // horizontal list runs to the edge.
                    if (ConfigUtils.isStyleFive()) {
                        ((TextView) helper.getView(R.id.tv_open_vip_tip)).setTextColor(mContext.getResources().getColor(R.color.main_color));
                        ((TextView) helper.getView(R.id.tv_open_vip_tip)).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_right_off_single), null);
                        helper.setViewVisible(R.id.v_bottom_line, false);
                        helper.getView(R.id.cl_item_vip).setPadding(CommonUtils.dp2px(mContext, 16f), CommonUtils.dp2px(mContext, 16f), 0, 0);
                    }
                } else {
                    if (ConfigUtils.isStyleTwo()) {
                        ((TextView) helper.getView(R.id.tv_vip_title)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.formal_home_vip_title), null, null, null);
                        ((TextView) helper.getView(R.id.tv_open_vip_tip)).setTextColor(mContext.getResources().getColor(R.color.text_formal_vip_tip));
                    }
                    helper.setLayoutManager(R.id.rv_vip_datas, new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
                            .setRecyclerAdapter(R.id.rv_vip_datas, new HomeVipUserAdapter(vipItem.getVipUserList()));
                }
                // The open-VIP screen opens only when needLogin returns false and the account is
                // normal; otherwise the tap ends in the LoginUtils calls.
                ClickUtils.setOnClick(helper.getView(R.id.tv_open_vip_tip), new ClickCallback() {
                    @Override
                    public void onCallback(Object o) {
                        if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                            ActivityNavigator.toOpenVip(mContext, false);
                        }
                    }
                });
                break;
            // No-filter prompt row: styles only change its background and which divider shows. The
            // "contact now" action is the same in every style.
            case 3:
                if (ConfigUtils.isStyleTwo()) {
                    helper.getItemRoot().setBackgroundColor(mContext.getResources().getColor(R.color.c_dd));
                    helper.getItemRoot().findViewById(R.id.v_line).setVisibility(View.GONE);
                } else if (ConfigUtils.isStyleThree()) {
                    setItemMargins(helper, 0, 0, CommonUtils.dp2px(mContext, 4f), 0);
                    helper.getItemRoot().setBackground(mContext.getResources().getDrawable(R.drawable.bg_corner_10_c_white));
                    helper.getItemRoot().findViewById(R.id.v_line).setVisibility(View.GONE);
                } else if (ConfigUtils.isStyleFour()) {
                    helper.getItemRoot().setBackgroundColor(mContext.getResources().getColor(R.color.c_f5));
                    helper.getItemRoot().findViewById(R.id.v_line_2).setVisibility(View.VISIBLE);
                } else {
                    helper.getItemRoot().findViewById(R.id.v_line).setVisibility(View.GONE);
                    helper.getItemRoot().setBackgroundColor(mContext.getResources().getColor(R.color.c_f5));
                }
                ViewClickHelper.setOnClick(helper.getItemRoot().findViewById(R.id.tv_contact_now), new ViewClickHelper.ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                            // The code passed with the context is fixed at 5 for this row.
                            contactListener.contactNow(mContext, 5);
                        }
                    }
                });

                break;
            // Newest-mood strip: the position is recorded before the style tweaks, and the row is
            // then filled by bindMoodLayout.
            case 4:
                //记录最新心情布局的位置
                moodPosition = helper.getAdapterPosition();
                if (ConfigUtils.isStyleThree()) {
                    setItemMargins(helper, 0, 0, CommonUtils.dp2px(mContext, 4f), 0);
                    ShapeUtils.setCornerBg(helper.getView(R.id.cl_main), mContext.getResources().getColor(R.color.white), CommonUtils.dip2px(mContext, 6f));
                }
                bindMoodLayout(helper, item);
                break;
        }
    }

    /**
     * Binds a style-four card. It ends by calling bindClickActions for the row and like taps, then
     * wires the more button separately.
     */
    private void bindFourLayout(final BaseVH helper, final BaseListBean item) {
        // The top divider depends on position, so it is worked out again on every bind. It shows
        // only at adapter position 1 while at least one header exists; with a single header, that
        // is the first data row.
        if (helper.getAdapterPosition() == 1 && getHeaderLayoutCount() != 0)
            helper.getView(R.id.v_line_one).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.v_line_one).setVisibility(View.GONE);
        //其他资料
        helper.setTextValue(R.id.tv_name, TextUtils.isEmpty(item.getUserInfo().getNickName()) ? " " : item.getUserInfo().getNickName());//名字
        if (item.isVip()) {
            ((TextView) helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.mipmap.ic_vip_four), null);
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        //婚期 职业
        String marryTime = HomeTextUtils.getMarryTimeText(item.getUserInfo().getMarryTime());

        // Job text is added only when a job name exists. For example, with industry "IT" and job
        // "Engineer" the line becomes the marry-time text followed by "  |  IT  Engineer". The
        // job-auth icon is shown only in that branch.
        if (item.getJob() != null && !TextUtils.isEmpty(item.getJob().getJobName())) {
            //需要判断是否已经实名认证
            marryTime += "  |  " + item.getJob().getIndustry() + "  " + item.getJob().getJobName();
            ((TextView) helper.getView(R.id.tv_marry_time_four)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    item.isJobAuth() ? mContext.getResources().getDrawable(R.mipmap.ic_job_auth) : null, null);
        } else {
            ((TextView) helper.getView(R.id.tv_marry_time_four)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Sets the built string, with the job part added only when a job name is present.
        helper.setTextValue(R.id.tv_marry_time_four, marryTime);
        //是否喜欢了
        if (item.isLiked()) {
            // A liked card shows the selected state, the "has love" text and a grey colour. The
            // else branch sets all three back, which a recycled holder needs.
            helper.getView(R.id.tv_love).setSelected(true);
            helper.setTextValue(R.id.tv_love, mContext.getString(R.string.has_love));
            ((TextView) helper.getView(R.id.tv_love)).setTextColor(mContext.getResources().getColor(R.color.c_cccccc));
        } else {
            helper.getView(R.id.tv_love).setSelected(false);
            helper.setTextValue(R.id.tv_love, mContext.getString(R.string.love));
            ((TextView) helper.getView(R.id.tv_love)).setTextColor(mContext.getResources().getColor(R.color.c_55));
        }
        //头像
        ImageLoadUtils.load(helper.getView(R.id.iv_head_four), item.getPhoto().getHeadUrl());
        //背景
        ShapeUtils.setCornerBg(helper.getView(R.id.v_bg), mContext.getResources().getColor(R.color.c_4d000000), CommonUtils.dp2px(mContext, 8f));
        //视频
        helper.getView(R.id.iv_play).setVisibility(item.hasVideo() ? View.VISIBLE : View.GONE);

        //认证标签
        if (!TextUtils.isEmpty(item.getAuthTag())) {
            // The auth tag shows only when its text is non-empty, so an empty tag leaves no blank
            // chip.
            helper.setTextValue(R.id.tv_auth_tag_four, item.getAuthTag());
            helper.setViewVisible(R.id.tv_auth_tag_four, true);
        } else {
            helper.setViewVisible(R.id.tv_auth_tag_four, false);
        }
        //兴趣标
        HomeTextUtils.addTags(mContext, helper.getView(R.id.ll_tag_four), R.layout.item_home_tab_new, item.getUserInfo().getAge(), item.getUserInfo().getHeight(), "", item.getUserInfo().getTagText());

        //内心独白
        helper.setTextValue(R.id.tv_pdesc, TextUtils.isEmpty(item.getUserInfo().getDesc()) ? " " : item.getUserInfo().getDesc());
        //定位
        helper.setTextValue(R.id.tv_location, item.getUserInfo().getProvince() + "  " + item.getUserInfo().getCity());

        //有新用户
        if (newPersonInfo != null && CommonUtils.isNotEmpty(newPersonInfo.getHeadUrls()) && helper.getAdapterPosition() == 2) {
            ((FrameLayout) helper.getView(R.id.fl_new_person_head)).removeAllViews();
            for (int i = 0; i < newPersonInfo.getHeadUrls().size(); i++) {
                // Each head is 40dp wide and placed 30dp further right than the one before. They
                // overlap by 10dp: heads 0, 1 and 2 start at 0, 30 and 60dp.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonUtils.dp2px(mContext, 40f), CommonUtils.dp2px(mContext, 40f));
                View view = CommonUtils.inflate(mContext, R.layout.circle_head_layout);
                ImageView iv = view.findViewById(R.id.iv_head_small);
                layoutParams.setMargins(CommonUtils.dp2px(mContext, 30f) * i, 0, 0, 0);
                view.setLayoutParams(layoutParams);
                ImageLoadUtils.loadWithOptions(iv, newPersonInfo.getHeadUrls().get(i), new int[0]);
                ((FrameLayout) helper.getView(R.id.fl_new_person_head)).addView(view);

            }
            // Keeps the shown block and the card's divider so toggleNewPersonView can hide the
            // block and show the divider without a rebind.
            newPersonLayout = helper.getView(R.id.cl_new_person_four);
            newPersonLayout.setVisibility(View.VISIBLE);
            bottomLine = helper.getView(R.id.v_line);
            bottomLine.setVisibility(View.GONE);
            // The click listener is whatever setNewPersonListener last stored, and it may be null
            // if that method was never called.
            helper.getView(R.id.cl_new_person_four).setOnClickListener(newPersonClickListener);

        } else {
            // Any other position hides the block and shows the divider again, undoing a recycled
            // holder that once showed it.
            helper.getView(R.id.cl_new_person_four).setVisibility(View.GONE);
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
        // Row and love taps are wired for every card; the more button is wired just below.
        bindClickActions(helper, item);
        ClickUtils.setOnClick(helper.getView(R.id.iv_more_four), new ClickCallback() {
            @Override
            public void onCallback(Object o) {
                if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                    moreDialog = DialogUtils.showMoreDialog(mContext, contactListener, 1, item.getUserInfo().getUserId());
                }
            }
        });


    }

    /**
     * Binds a style-three card. It shows only the image, text and heart state; the row and love
     * taps come from bindClickActions.
     */
    private void bindThreeLayout(final BaseVH helper, final BaseListBean item) {
        ImageLoadUtils.load(helper.getView(R.id.iv_head), item.getPhoto().getHeadUrl());
        helper.setViewVisible(R.id.iv_formal_paly_video, item.hasVideo());
        if (!TextUtils.isEmpty(item.getAuthTag())) {
            helper.setTextValue(R.id.tv_cert_formal_three, item.getAuthTag());
            helper.setViewVisible(R.id.tv_cert_formal_three, true);
        } else {
            helper.setViewVisible(R.id.tv_cert_formal_three, false);
        }
        helper.setTextValue(R.id.tv_name, TextUtils.isEmpty(item.getUserInfo().getNickName()) ? " " : item.getUserInfo().getNickName());
        if (item.isVip()) {
            ((TextView) helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.mipmap.formal_three_vip), null);
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Builds a single info line. For example, city "Beijing", age 28 and height 170 give
        // "Beijing · 28岁 · 170cm".
        SpanTextBuilder.create().append(item.getUserInfo().getCity() + " · ")
                .append(item.getUserInfo().getAge() + "岁 · ")
                .append(item.getUserInfo().getHeight() + "cm")
                .into(helper.getView(R.id.tv_user_info));

        // The job line shows only when the Job exists and its name is non-empty. The auth icon is
        // set whenever a Job exists, even while the line is hidden.
        if (item.getJob() != null) {
            //需要判断是否已经实名认证
            if (!TextUtils.isEmpty(item.getJob().getJobName())) {
                ((TextView) helper.getView(R.id.tv_job)).setText(item.getJob().getIndustry() + "/" + item.getJob().getJobName());
                helper.setViewVisible(R.id.tv_job, true);
            } else {
                helper.setViewVisible(R.id.tv_job, false);
            }
            ((TextView) helper.getView(R.id.tv_job)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    item.isJobAuth() ? mContext.getResources().getDrawable(R.mipmap.ic_formal_job) : null, null);
        } else {
            helper.setViewVisible(R.id.tv_job, false);
        }

        // The marry-time value is passed as it is to BaseVH.setValue. The heart image is picked
        // from two resources by the liked flag.
        helper.setTextValue(R.id.tv_desc, TextUtils.isEmpty(item.getUserInfo().getDesc()) ? " " : item.getUserInfo().getDesc())//内心独白
                .setValue(R.id.tv_marry_time, item.getUserInfo().getMarryTime())//婚期时间
                .setImageRes(R.id.tv_love, item.isLiked() ? R.mipmap.ic_heart_on_formal_three : R.mipmap.ic_heart_off_formal_three);

        bindClickActions(helper, item);

    }

    /**
     * 第二套样式绑定布局
     *
     * @param helper
     * @param item
     */
    private void bindTwoLayout(final BaseVH helper, final BaseListBean item) {
        //其他资料
        helper.setTextValue(R.id.tv_name, TextUtils.isEmpty(item.getUserInfo().getNickName()) ? " " : item.getUserInfo().getNickName());//名字
        // Only the VIP icon's visibility follows item.isVip(); the name text itself is not
        // changed.
        helper.setViewVisible(R.id.iv_vip, item.isVip());
        //认证标签
        if (!TextUtils.isEmpty(item.getAuthTag())) {
            helper.setTextValue(R.id.tv_auth_info, item.getAuthTag());
            helper.setViewVisible(R.id.tv_auth_info, true);
        } else {
            helper.setViewVisible(R.id.tv_auth_info, false);
        }

        //期望婚期
        helper.setValue(R.id.tv_except_merry_time, item.getUserInfo().getMarryTime());
        // The job-auth flag is drawn only when the item is job-authenticated and the screen width
        // from CommonUtils is greater than 640. Narrow screens never show it.
        if (item.isJobAuth() && CommonUtils.getScreenWidth(mContext) > 640) {
            ((TextView) helper.getView(R.id.tv_job)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.mipmap.formal_job_flag), null);
        } else {
            ((TextView) helper.getView(R.id.tv_job)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Here the job line shows whenever a Job object exists, even if its industry or name is
        // empty.
        if (item.getJob() != null) {
            //需要判断是否已经实名认证
            helper.setTextValue(R.id.tv_job, item.getJob().getIndustry() + "/" + item.getJob().getJobName());
            helper.setViewVisible(R.id.tv_job, true);
        } else {
            helper.setViewVisible(R.id.tv_job, false);
        }

        //兴趣标
        HomeTextUtils.addTags(mContext, helper.getView(R.id.ll_tag), R.layout.item_home_tab, item.getUserInfo().getAge(), item.getUserInfo().getHeight(), item.getUserInfo().getCity(), CommonUtils.getScreenWidth(mContext) > 640 ? item.getUserInfo().getTagText() : "");

        ImageLoadUtils.load(helper.getView(R.id.iv_head), item.getPhoto().getHeadUrl());
        helper.setViewVisible(R.id.iv_video, item.hasVideo());

        helper.setExpandableText(R.id.etv_desc, TextUtils.isEmpty(item.getUserInfo().getDesc()) ? " " : item.getUserInfo().getDesc(), helper.getAdapterPosition());//内心独白

        // Both branches set a top drawable, so a recycled holder always gets the heart that
        // matches the current liked state.
        if (item.isLiked()) {
            ((TextView) helper.getView(R.id.tv_love)).setCompoundDrawablesWithIntrinsicBounds(null,
                    mContext.getResources().getDrawable(R.mipmap.formal_heart_select), null, null);
        } else {
            ((TextView) helper.getView(R.id.tv_love)).setCompoundDrawablesWithIntrinsicBounds(null,
                    mContext.getResources().getDrawable(R.mipmap.formal_heart_nomal), null, null);
        }

        // The row and love taps are wired the same way as in style three.
        bindClickActions(helper, item);
    }

    /**
     * 绑定条目和喜欢的点击事件
     *
     * @param helper
     * @param item
     */
    private void bindClickActions(final BaseVH helper, final BaseListBean item) {
        // A tap anywhere on the row goes through onContactClick, which decides between the chat
        // flow and the detail page.
        ClickUtils.setOnClick(helper.getItemRoot(), new ClickCallback() {
            @Override
            public void onCallback(Object o) {
                onContactClick(item.getUserInfo().getUserId());
            }
        });
        // Unlike the row tap, the love tap first needs login and a normal account.
        ClickUtils.setOnClick(helper.getView(R.id.tv_love), new ClickCallback() {
            @Override
            public void onCallback(Object o) {
                if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                    // Liking yourself is caught by comparing account IDs, not user IDs, and only
                    // shows a toast.
                    if (item.getUserInfo().getAccountId() == UserUtils.getAccountId()) {
                        ToastUtils.show(R.string.same_love_tip);
                    } else {
                        contactListener.like(item.getUserInfo().getUserId(), null);
                    }
                }
            }
        });
    }

    /**
     * Binds a style-five card. Unlike the other binders it wires its own row, like, chat and more
     * taps instead of calling bindClickActions.
     */
    private void bindFiveLayout(final BaseVH helper, final BaseListBean item) {
        // Prefers the head URL. Without one it falls back to the photo URL, and with no photo at
        // all it passes null to the loader.
        if (item.getPhoto() != null && !TextUtils.isEmpty(item.getPhoto().getHeadUrl())) {
            ImageLoadUtils.load(helper.getView(R.id.iv_head_five), item.getPhoto().getHeadUrl());
        } else {
            ImageLoadUtils.load(helper.getView(R.id.iv_head_five), item.getPhoto() == null ? null : item.getPhoto().getPhotoUrl());
        }
        helper.setViewVisible(R.id.iv_play, item.hasVideo());
        helper.setTextValue(R.id.tv_name, TextUtils.isEmpty(item.getUserInfo().getNickName()) ? " " : item.getUserInfo().getNickName());
        if (!TextUtils.isEmpty(item.getAuthTag())) {
            helper.setTextValue(R.id.tv_auth_tag, item.getAuthTag());
            ShapeUtils.setGradientCornerBg(helper.getView(R.id.tv_auth_tag),
                    new int[]{mContext.getResources().getColor(R.color.c_40d6bd), mContext.getResources().getColor(R.color.c_33c1cb)},
                    CommonUtils.dip2px(mContext, 2f));
            helper.setViewVisible(R.id.tv_auth_tag, true);
        } else {
            helper.setViewVisible(R.id.tv_auth_tag, false);
        }
        helper.setViewVisible(R.id.iv_vip, item.isVip());
        HomeTextUtils.setBaseInfo(mContext, item.getUserInfo(), helper.getView(R.id.tv_info));
        //地区
        TextView tvPosition = helper.getView(R.id.tv_position);
        // City, description, job and marry time each hide their own view when there is no data.
        // This keeps empty chips and rows off the card and resets recycled holders.
        if (TextUtils.isEmpty(item.getUserInfo().getCity())) {
            tvPosition.setVisibility(View.GONE);
        } else {
            tvPosition.setText(item.getUserInfo().getCity());
            tvPosition.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getUserInfo().getDesc())) {
            helper.setViewVisible(R.id.tv_desc, false);
        } else {
            helper.setViewVisible(R.id.tv_desc, true);
            helper.setExpandableText(R.id.tv_desc, item.getUserInfo().getDesc(), helper.getAdapterPosition());
        }

        // Taps on the inner expandable text are sent to onContactClick too, so tapping the
        // description acts the same as tapping the row.
        ViewClickHelper.setOnClick(helper.getView(R.id.expandable_text), new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                onContactClick(item.getUserInfo().getUserId());
            }
        });

        // The liked state is set before any listener is attached.
        LikeButton likeButton = helper.getView(R.id.lb_beckoning);
        likeButton.setLiked(item.isLiked());
        // While the user's profile is incomplete, the like button is given a listener that opens
        // the complete-info page.
        likeButton.setIntercept(!UserUtils.isInfoComplete(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.toCompleteInfo(mContext);
            }
        });

        if (item.getJob() != null) {
            // The job row needs both a job name and an industry; if either is empty, the row is
            // hidden.
            if (item.getJob() != null && !TextUtils.isEmpty(item.getJob().getJobName()) && !TextUtils.isEmpty(item.getJob().getIndustry())) {
                ((TextView) helper.getView(R.id.tv_job)).setText(item.getJob().getIndustry() + " " + item.getJob().getJobName());
                ShapeUtils.setCornerBg(helper.getView(R.id.v_spot_job), mContext.getResources().getColor(R.color.c_main), CommonUtils.dp2px(mContext, 3f));
                helper.setViewVisible(R.id.cl_job, true);
            } else {
                helper.setViewVisible(R.id.cl_job, false);
            }
        } else {
            helper.setViewVisible(R.id.cl_job, false);
        }

        // A marry-time value of -2 or less hides the row. Values of -1 and up are shown through
        // setValue.
        if (item.getUserInfo().getMarryTime() > -2) {
            helper.setValue(R.id.tv_marry_time, item.getUserInfo().getMarryTime());
            ShapeUtils.setCornerBg(helper.getView(R.id.v_spot_marry_time), mContext.getResources().getColor(R.color.c_main), CommonUtils.dp2px(mContext, 3f));
            helper.setViewVisible(R.id.cl_marry_time, true);
        } else {
            helper.setViewVisible(R.id.cl_marry_time, false);
        }

        helper.setViewVisible(R.id.iv_blackberry_newbie, item.isNewbie());

        /**
         * 监听打招呼事件
         */
        ViewClickHelper.setOnClick(helper.getItemRoot(), new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //发送打招呼
                onContactClick(item.getUserInfo().getUserId());
            }
        });

        /**
         * 监听喜欢事件
         */
        ViewClickHelper.setOnClick(likeButton, new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                    if (item.getUserInfo().getAccountId() == UserUtils.getAccountId()) {
                        ToastUtils.show(R.string.same_love_tip);
                    } else {
                        contactListener.like(item.getUserInfo().getUserId(), null);
                    }
                }
            }
        });

        /**
         * 监听默契度
         */
        ViewClickHelper.setOnClick(helper.getView(R.id.tv_chat), new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //检测登录状态
                if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                    // Saves the card and sets fromChat before calling onAction(1). The host's
                    // later sendChatMessage call then greets this card's user, using its chat info
                    // ID.
                    chatBean = item;
                    fromChat = true;
                    chatListener.onAction(1);
                }

            }
        });
        // Any "more" tap replaces the moreDialog reference with the new dialog.
        ViewClickHelper.setOnClick(helper.getView(R.id.iv_more), new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                    moreDialog = DialogUtils.showMoreDialog(mContext, contactListener, 1, item.getUserInfo().getUserId());
                }
            }
        });
    }

    /**
     * Binds the default-style card. Most of the text and photo comes from
     * HomeTextUtils.bindUserData, and this method adds the VIP mark, auth tag, like button,
     * job-auth marks, clicks and video icon.
     */
    private void bindDefaultLayout(final BaseVH helper, final BaseListBean item) {
        //VIP标记
        helper.setViewVisible(R.id.iv_vip, item.isVip());
        //设置认证标签
        helper.setTextValue(R.id.tv_auth_tag, item.getAuthTag());
        // The auth tag is always filled and given its gradient here, with no empty check or
        // visibility change like the other binders have.
        ShapeUtils.setGradientCornerBg(helper.getView(R.id.tv_auth_tag),
                new int[]{mContext.getResources().getColor(R.color.c_40d6bd), mContext.getResources().getColor(R.color.c_33c1cb)},
                CommonUtils.dip2px(mContext, 2f));

        LikeButton likeButton = helper.getView(R.id.lb_beckoning);
        likeButton.setLiked(item.isLiked());//是否喜欢
        likeButton.setIntercept(!UserUtils.isInfoComplete(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.toCompleteInfo(mContext);
            }
        });

        //其他资料
        HomeTextUtils.bindUserData(helper, item.getUserInfo(), item.getPhoto(), item.getJob(), contactListener);
        HomeTextUtils.setBaseInfo(mContext, item.getUserInfo(), helper.getView(R.id.tv_info));

        //实名认证
        if (item.isJobAuth()) {
            ((TextView) helper.getView(R.id.tv_job)).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_home_job_one), null);
        } else {
            ((TextView) helper.getView(R.id.tv_job)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The job-auth state drives two views: the drawable on the job text and the separate
        // iv_job icon.
        helper.setViewVisible(R.id.iv_job, item.isJobAuth());

        // In this style the contact tap is attached to cl_main, not to the item root.
        ClickUtils.setOnClick(helper.getView(R.id.cl_main), new ClickCallback() {
            @Override
            public void onCallback(Object o) {
                onContactClick(item.getUserInfo().getUserId());
            }
        });

        ClickUtils.setOnClick(helper.getView(R.id.iv_more), new ClickCallback() {
            @Override
            public void onCallback(Object o) {
                if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                    moreDialog = DialogUtils.showMoreDialog(mContext, contactListener, 1, item.getUserInfo().getUserId());
                }
            }
        });
        // The chat tap runs the same greeting flow as in style five: it saves the item, sets
        // fromChat and calls onAction(1).
        ClickUtils.setOnClick(helper.getView(R.id.tv_chat), new ClickCallback() {
            @Override
            public void onCallback(Object o) {
                //检测登录状态
                if (!LoginUtils.needLogin(mContext, true) && LoginUtils.isAccountNormal(mContext)) {
                    chatBean = item;
                    fromChat = true;
                    chatListener.onAction(1);
                }
            }
        });
        helper.getView(R.id.iv_video).setVisibility(item.hasVideo() ? View.VISIBLE : View.GONE);

    }

    /**
     * Changes the row only when its layout params come from a StaggeredGridLayoutManager. It then
     * sets the margins and makes the row span every column. Under any other layout manager the
     * call does nothing.
     */
    private void setItemMargins(BaseVH helper, int left, int top, int right, int bottom) {
        if (helper.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            params.setFullSpan(true);
        }
    }

    /**
     * A logged-in user with a complete profile goes through the permission check and then the chat
     * flow. A user who needs login or has an incomplete profile is sent straight to the detail
     * page.
     */
    private void onContactClick(final int userId) {
        if (!LoginUtils.needLogin(mContext, false) && UserUtils.isInfoComplete()) {
            //1.检测权限
            if (UserUtils.isPermissionGranted() || PermissionUtils.checkPermission(mContext, true)) {
                clickedUserId = userId;
                fromChat = false;
                chatListener.onAction(3);
            }
        } else {
            ActivityNavigator.toUserDetail(mContext, userId);
        }
    }


    /**
     * Should be called only after chatListener.onAction. Before any click, fromChat is false and
     * clickedUserId holds its default of 0, so the detail branch would run with that value.
     */
    public void sendChatMessage() {
        // fromChat and chatBean or clickedUserId are written together just before
        // chatListener.onAction. This call therefore follows whichever click came last: a greeting
        // for chatBean, or the detail page for clickedUserId.
        if (fromChat)
            contactListener.sendGreeting(mContext, chatBean.getChatInfo().getId(), chatBean.getUserInfo().getUserId(), chatBean.getUserInfo().getNickName(), 1);
        else ActivityNavigator.toUserDetail(mContext, clickedUserId);
    }

    /**
     * 点击喜欢或者取消喜欢，改变item的喜欢状态
     *
     * @param userId
     * @param liked
     */
    public void updateLikeState(int userId, boolean liked) {
        // Scans the data from the start and updates only the first item whose user ID matches. A
        // second card for the same user keeps its old liked state.
        for (int i = 0; i < getData().size(); i++) {
            //如果item或其用户资料为空，或不是该用户，跳过
            if (getData().get(i) == null || getData().get(i).getUserInfo() == null || getData().get(i).getUserInfo().getUserId() != userId)
                continue;
            getData().get(i).setLiked(liked);
            // Data indices are shifted by the header count to get adapter positions. For example,
            // with one header a match at index 3 refreshes position 4; with no headers both
            // branches give the same position.
            if (getHeaderLayoutCount() > 0)
                notifyItemChanged(getHeaderLayoutCount() + i);
            else
                notifyItemChanged(i);
            break;
        }
    }

    /**
     * 销毁更多弹窗
     */
    public void dismissMoreDialog() {
        // The isShowing check makes repeated calls harmless after the dialog is already gone.
        if (moreDialog != null && moreDialog.isShowing())
            moreDialog.dismiss();
    }

    /**
     * 有新人
     *
     * @param newPersonInfo
     * @param listener
     */
    public void setNewPersonListener(RecommendContract.NewPersonProvider newPersonInfo, View.OnClickListener listener) {
        // Only stores the values and refreshes nothing. They take effect the next time the
        // style-four card at position 2 is bound.
        this.newPersonInfo = newPersonInfo;
        this.newPersonClickListener = listener;
    }

    /**
     * 刷新之后：1 不再显示有新人 2 显示最后一个item的的横线
     */
    public void toggleNewPersonView() {
        // Works only on the views saved from the last bind of the new-person card, and leaves
        // newPersonInfo unchanged. A later rebind of position 2 with head URLs would show the
        // block again.
        if (newPersonLayout != null)
            newPersonLayout.setVisibility(View.GONE);
        if (bottomLine != null)
            bottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * 最新心情滚动列表
     *
     * @param helper
     * @param item
     */
    private void bindMoodLayout(final BaseVH helper, final BaseListBean item) {
        // The title is "newest" followed by "mood" drawn in a highlight colour.
        SpanTextBuilder.create().append(mContext.getString(R.string.newest))
                .appendColor(mContext.getString(R.string.mood), mContext.getResources().getColor(R.color.c_ff6c00))
                .into(helper.getView(R.id.tv_title));

        DrawableCenterTextView tv = helper.getView(R.id.tv_no_display);
        // The close button is hidden when the mood display state is 0 and shown for any other
        // value.
        if (UserUtils.getMoodDisplayState() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            ShapeUtils.setCornerBg(tv, mContext.getResources().getColor(ConfigUtils.isStyleFive() ? R.color.c_fedcce : R.color.c_f6), CommonUtils.dp2px(mContext, 9));
        }

        if (ConfigUtils.isStyleFive()) {
            ConstraintLayout constraintLayout = helper.getView(R.id.cl_main);
            // The cast assumes cl_main sits directly in the feed's RecyclerView, so its params are
            // RecyclerView.LayoutParams. The 16dp margins on left, top and right then inset the
            // strip inside its row.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
            params.setMargins(CommonUtils.dp2px(mContext, 16f), CommonUtils.dp2px(mContext, 16f), CommonUtils.dp2px(mContext, 16f), 0);
            ShapeUtils.setCornerBg(constraintLayout, mContext.getResources().getColor(R.color.c_fef7f2), CommonUtils.dp2px(mContext, 8f));
            TextView more = helper.getView(R.id.tv_more);
            more.setTextColor(mContext.getResources().getColor(R.color.c_b78659));
            more.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_right_2), null);
            helper.getView(R.id.iv_bg_bottom).setVisibility(View.VISIBLE);
            tv.setTextColor(mContext.getResources().getColor(R.color.c_b78659));
            tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_close_3), null, null, null);
            helper.getView(R.id.v_line_1).setBackgroundColor(mContext.getResources().getColor(R.color.c_f7ebe2));
        }

        // A new SmoothScrollLayoutManager is installed on every bind, so the list starts from a
        // fresh layout each time.
        scrollRecyclerView = helper.getView(R.id.rlv_content);
        scrollRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext, 7500));

        // One NewestMoodAdapter is created on the first bind. Later binds push new data into it.
        // Each bind attaches it to this holder's RecyclerView.
        if (newestMoodAdapter == null) {
            newestMoodAdapter = new NewestMoodAdapter(mContext, item.getMoodList(), true);
        } else {
            newestMoodAdapter.updateData(item.getMoodList());
        }
        // The single shared adapter is attached to whichever holder was bound last.
        scrollRecyclerView.setAdapter(newestMoodAdapter);

        // The scroll target is the item count taken at this bind. setNewestMoodList later changes
        // the data without changing this target.
        scrollItemCount = newestMoodAdapter.getItemCount();

        // Each bind of the mood row replaces the scroll listener of an earlier bind.
        scrollRecyclerView.clearOnScrollListeners();
        scrollRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * 列表停止时继续滚动到目标位置
             * @param recyclerView
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView calls onScrolled with both deltas 0 after a layout pass changes
                // what is visible. Each such pass starts the smooth scroll toward scrollItemCount
                // again.
                if (dx == 0 && dy == 0) {
                    scrollRecyclerView.smoothScrollToPosition(scrollItemCount);
                }
            }
        });

        // A tap anywhere on the strip opens the full mood list.
        ViewClickHelper.setOnClick(helper.getView(R.id.cl_main), new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //点击跳转列表
                ActivityNavigator.toMoodList(mContext);
            }
        });

        // The close button only asks contactListener to hide the strip; removing the row is left
        // to the presenter.
        ViewClickHelper.setOnClick(tv, new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                //关闭
                contactListener.hideNewestMood();
            }
        });
    }

    /**
     * Does nothing until a mood row has been bound once, because the adapter is only created in
     * bindMoodLayout.
     */
    public void setNewestMoodList(List<MoodListBean.Data.Mood> list) {
        if (newestMoodAdapter != null) {
            newestMoodAdapter.updateData(list);
        }
    }
}
