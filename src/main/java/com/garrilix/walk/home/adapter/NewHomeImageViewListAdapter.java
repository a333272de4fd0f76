/*
 * Binds home-page task beans to cards that show an icon, a title, a description and button text,
 * and opens a destination when a card is tapped. The adapter only binds views. Each ViewHolder
 * keeps its bound URL and bean and runs a once-per-second countdown on its own MessageHandler;
 * when the bean's countdown reaches zero it posts a RefreshHomeEvent. Taps go through ClickAspect
 * to the static handleClick, which picks a destination in one of three ways: by app-link type, by
 * a countdown-gated case keyed on the description text, or by falling back to a web page.
 */
package com.garrilix.walk.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppConstants;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.NewHomeSingleTask;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.plays.activity.HbyActivity;
import com.garrilix.walk.plays.activity.RedEnvelopesActivity;
import com.garrilix.walk.utils.AppLinkUtils;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfigManager;
import unnamed.MessageHandler;
import unnamed.ClickAspect;
import unnamed.EventReporter;
import unnamed.LogUtils;

public class NewHomeImageViewListAdapter extends RecyclerView.Adapter<NewHomeImageViewListAdapter.ViewHolder> {

    /**
     * Starts as an immutable empty list, so getItemCount returns 0 until setItems is called.
     */
    private List<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean> items;

    public NewHomeImageViewListAdapter() {
        items = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry returns early, so a recycled holder keeps what it last showed.
        NewHomeSingleTask.Data.NewHomeSingleTaskDataBean bean = items.get(position);
        if (bean == null) {
            return;
        }

        // Binds the bean first, so the previous bean's countdown is cancelled and the new one is
        // started before the views change.
        holder.setBean(bean);

        holder.url = bean.getUrl();

        String icon = bean.getIcon();
        // An empty icon URL leaves the image view's contents and visibility as they were.
        holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(icon)) {
            LogUtils.d("HomeImageTaskAdapter", "icon image url = " + icon);
            Glide.with(holder.iconView)
                    .load(icon)
                    .into(holder.iconView);
            holder.iconView.setVisibility(View.VISIBLE);
        }

        Spanned btnText;
        try {
            // Prefixing with "" turns a null field into the text "null". If parsing throws, the
            // text falls back to empty; the description below follows the same rule.
            btnText = Html.fromHtml("" + bean.getBtn_text(), Html.FROM_HTML_MODE_LEGACY);
        } catch (Exception e) {
            e.printStackTrace();
            btnText = new SpannedString("");
        }

        Spanned descText;
        try {
            descText = Html.fromHtml("" + bean.getDesc(), Html.FROM_HTML_MODE_LEGACY);
        } catch (Exception e) {
            e.printStackTrace();
            descText = new SpannedString("");
        }

        holder.btnView.setText(btnText);
        holder.descView.setText(descText);
        holder.titleView.setText(bean.getTitle());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_single_list, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(@NonNull List<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean> beans) {
        // Keeps the given list reference as it is; nothing is copied.
        this.items = beans;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MessageHandler.OnMessageListener {

        private ImageView iconView;
        private TextView descView;
        private TextView btnView;
        private TextView titleView;
        private MessageHandler handler;
        private String url;
        private NewHomeSingleTask.Data.NewHomeSingleTaskDataBean bean;

        {
            // Runs before the constructor body, giving each holder its own handler that calls back
            // into handleMsg.
            handler = new MessageHandler(this);
        }

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.itemIv);
            descView = itemView.findViewById(R.id.itemTv);
            btnView = itemView.findViewById(R.id.itemBtn);
            titleView = itemView.findViewById(R.id.itemTitleTv);
            // The whole card is the click target.
            itemView.setOnClickListener(this);
        }

        /**
         * Built once per class and passed with every click join point.
         */
        private static JoinPoint.StaticPart clickJoinPoint;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory =
                    new Factory("NewHomeImageViewListAdapter.java", ViewHolder.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.adapter.NewHomeImageViewListAdapter$ViewHolder", "android.view.View", "v", "", "void"),
                    138);
        }

        @Override
        public void onClick(View view) {
            // Routes the click through the click aspect, which then calls handleClick
            ClickAspect.aspectOf().aroundClick(new NewHomeItemClickClosure(new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
        }

        /**
         * Returns early if there is no view or context, and reports the click once for every tap
         * before choosing a destination.
         */
        static final void handleClick(ViewHolder holder, View view, JoinPoint joinPoint) {
            View itemView = holder.itemView;
            if (itemView == null) {
                return;
            }

            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            EventReporter.INSTANCE.report("homepage-jszq-click", "jszq-click-usertype");
            // For app links, the link type picks the destination. Types that match no branch do
            // nothing beyond the click report.
            if (AppLinkUtils.isAppLink(holder.url)) {
                String typeName = AppLinkUtils.getLinkType(holder.url);
                if ("flop".equals(typeName)) {
                    Intent intent = new Intent(context, InnerSplashActivityNew.class);
                    // Extra type 0 for flop. The chouhongbao and index_guideLottery branches open
                    // the same activity with types 3 and 2.
                    intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 0);
                    context.startActivity(intent);
                } else if ("idionsPuzzle".equals(typeName)) {
                    EventBus.getDefault()
                            .post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                } else if ("chouhongbao".equals(typeName)) {
                    Intent intent = new Intent(context, InnerSplashActivityNew.class);
                    intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 3);
                    ((Activity) context).startActivity(intent);
                    EventReporter.getInstance()
                            .onEvent(AppConstants.application, "homepage-ttchb-click");
                } else if ("index_guideLottery".equals(typeName)) {
                    Intent intent = new Intent(context, InnerSplashActivityNew.class);
                    intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 2);
                    context.startActivity(intent);
                    EventReporter.getInstance()
                            .onEvent(AppConstants.application, "homepage-xydzp-click");
                } else if ("qunhongbao".equals(typeName)) {
                    // If the configured tabs include one with id 21, the home pager switches to
                    // HOME_HBQ_PAGE; otherwise RedEnvelopesActivity opens.
                    List<TabBean.ListBean> tabs = AppConfigManager.getAppConfig().getTabInfo().getTab_list();
                    List<TabBean.ListBean> collect = tabs.stream().filter(new Predicate<TabBean.ListBean>() {
                        @Override
                        public boolean test(TabBean.ListBean listBean) {
                            return listBean.getId() == 21;
                        }
                    }).collect(Collectors.toList());
                    if (!collect.isEmpty()) {
                        EventBus.getDefault()
                                .post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE));
                    } else {
                        context.startActivity(new Intent(context, RedEnvelopesActivity.class));
                    }
                    EventReporter.getInstance()
                            .onEvent(AppConstants.application, "homepage-tchbq-click");
                } else if ("hongbaoyu".equals(typeName)) { //红包雨
                    EventBus.getDefault()
                            .post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBY_PAGE));
                    EventReporter.getInstance()
                            .onEvent(AppConstants.application, "homepage-xshby-click");
                } else if ("chengyu".equals(typeName)) {
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));

                    // Both idionsPuzzle and this branch switch to HOME_CCY_PAGE; only this one
                    // also reports a count of -1.
                    EventReporter.INSTANCE.reportCount("homepage-jszq-click", "cydb-click-count", -1);
                }
            } else if ("限时红包雨".equals("" + holder.descView.getText())) {
                NewHomeSingleTask.Data.NewHomeSingleTaskDataBean bean = holder.bean;
                if (bean != null && bean.getCountdown() <= 0) {
                    Intent intent = new Intent(context, HbyActivity.class);
                    Bundle bundle = new Bundle();
                    // HbyActivity receives the URL under the key "url", while the web-view
                    // fallback below uses "Url".
                    bundle.putString("url", holder.url);
                    bundle.putString("Title", "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                    EventReporter.getInstance().onEvent(AppConstants.application, "homepg_hby_click");
                } else {
                    ToastHelper.show("红包雨冷却中，请稍后再来!");
                }
            } else {//浏览网址
                // Any other item opens its URL in WebViewActivity with an empty title.
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", holder.url);
                bundle.putString("Title", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

        @Override
        public void handleMsg(Message message) {
            bean.setCountdown(bean.getCountdown() - 1);
            if (bean.getCountdown() > 0) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(10086, 1000);
            } else {
                EventBus.getDefault()
                        .post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));

                handler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * Clears any pending messages so a recycled holder stops counting down a previous bean. A
         * countdown only starts when the new bean's value is above zero, with the first tick a
         * second later, so binding the row again takes no second off.
         */
        public void setBean(NewHomeSingleTask.Data.NewHomeSingleTaskDataBean bean) {
            this.bean = bean;
            handler.removeCallbacksAndMessages(null);
            if (bean != null && bean.getCountdown() > 0) {
                handler.sendEmptyMessageDelayed(10086, 1000);
            } else if (bean != null) {
                if ("限时红包雨".equals(bean.getTitle())) {
                }

            }
        }
    }
}
