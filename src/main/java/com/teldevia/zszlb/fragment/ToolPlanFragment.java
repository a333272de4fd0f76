/*
 * Shows today's plans in a three-column grid ending with an "add" cell, and lets the user check in
 * on a plan during its time window, or edit or delete it. loadPlans is the single refresh path:
 * depending on AdUtils it stores a date and calls resetByDate; on a first run with an empty table
 * it seeds four default plans; then it reloads all rows and calls refreshList to rebind the
 * adapter. Tapping a cell runs clockIn, while the icon opens PlanOptionsDialog for pendingPlan.
 * The add cell and the edit option start ToolCreateClockInActivity, whose result triggers
 * loadPlans again.
 */
package com.teldevia.zszlb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.DimenUtil;
import com.teldevia.zszlb.R;
import com.teldevia.zszlb.activity.ToolCreateClockInActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.bean.ToolPlanBean;
import com.garrilix.common.dialog.CommonDialog;
import com.garrilix.common.utils.AdUtils;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.widget.GridSpacingItemDecoration;
import com.garrilix.common.widget.adapter.BaseAdapterHelper;
import com.garrilix.common.widget.adapter.CommonRecyclerAdapter;

import java.util.List;

import unnamed.DateUtils;
import unnamed.DelayUtils;
import unnamed.DelayedTask;
import unnamed.LogUtils;
import unnamed.PlanDao;
import unnamed.PlanOptionListener;
import unnamed.PlanOptionsDialog;
import unnamed.SpUtils;

/**
 * 计划列表
 */
public class ToolPlanFragment extends BaseFragment  implements View.OnClickListener {

    private PlanDao planDao;

    private TextView dateView;
    private RecyclerView recyclerView;
    private FragmentActivity activity;
    private CommonRecyclerAdapter<ToolPlanBean> planAdapter;

    /**
     * Rows from the latest DAO query, plus one placeholder of type 2 appended by refreshList for
     * the add cell.
     */
    private List<ToolPlanBean> planList;

    private PlanOptionsDialog planOptionsDialog;

    private CommonDialog tipDialog;
    private CommonDialog errorDialog;

    /**
     * Plan whose options were last requested; the dialog listener is created only once and reads
     * this field when clicked, so it acts on the most recent plan passed to showPlanOptions.
     */
    private ToolPlanBean pendingPlan;

    /**
     * 展示选项
     */
    private void showPlanOptions(ToolPlanBean plan) {
        pendingPlan = plan;
        if (planOptionsDialog == null) {
            planOptionsDialog = new PlanOptionsDialog(activity);
            planOptionsDialog.setCanceledOnTouchOutside(true);
            planOptionsDialog.setListener(new PlanOptionListener() {
                @Override
                public void onDelete() {
                    deletePlan(pendingPlan);
                }

                @Override
                public void onEdit() {
                    openCreatePlan(pendingPlan);
                }
            });
        }
        // One dialog instance is reused, and show is skipped while it is already visible.
        if (!planOptionsDialog.isShowing()) {
            planOptionsDialog.show();
        }
    }

    /**
     * 打开编辑窗口
     */
    private void openCreatePlan(ToolPlanBean plan) {
        Intent intent = new Intent(activity, ToolCreateClockInActivity.class);
        intent.putExtra("ToolPlanBean", plan);
        // Request code 10011 is the one onActivityResult checks before reloading the list.
        startActivityForResult(intent, 10011);
    }


    /**
     * 删除计划
     */
    private void deletePlan(ToolPlanBean plan) {
        if (planDao != null) {
            // The id is passed as text, e.g. id 5 becomes "5"; the list is then rebuilt from the
            // DAO so the deleted cell disappears.
            planDao.deleteById(plan.getId() + "");
            ToastHelper.show("删除成功！");

            // 重新刷新数据
            loadPlans();
        }
    }


    /**
     * 保存计划
     */
    private void savePlan(ToolPlanBean plan) {
        if (planDao != null) {
            planDao.insert(plan);
        }
    }

    private void initViews(View view) {
        dateView = view.findViewById(R.id.dateTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(activity, 15), DimenUtil.dp2px(activity, 13), false));
        // Opened on the first view creation only: onDestroy closes the one DAO.
        if (planDao == null) planDao = new PlanDao(activity);

        loadPlans();
    }

    /**
     * 加载计划内容
     */
    private void loadPlans() {
        // tipDate is read before KEY_CLOCK_IN_DATE may be overwritten below, so the seeding check
        // sees the value stored before this call.
        String nowDate = DateUtils.getCurrentDate();
        String tipDate = SpUtils.getString("KEY_CLOCK_IN_DATE", "");

        // When AdUtils.isMarked(62) returns false, KEY_CLOCK_IN_DATE is set to
        // DateUtils.getCurrentDate() and resetByDate runs with today's date.
        if (!AdUtils.isMarked(62)) {
            SpUtils.putString("KEY_CLOCK_IN_DATE", DateUtils.getCurrentDate());
            planDao.resetByDate(nowDate);
        }
        List<ToolPlanBean> planList = planDao.queryAll();
        // Defaults are inserted only when no KEY_CLOCK_IN_DATE was stored and the table is empty,
        // so once the key holds a value an emptied table is not seeded again.
        if (TextUtils.isEmpty(tipDate) && (planList == null || planList.isEmpty())) {
            ToolPlanBean plan1 = new ToolPlanBean(0, "跑步", nowDate, "6:00", "8:00");
            ToolPlanBean plan2 = new ToolPlanBean(0, "午休", nowDate, "12:00", "13:00");
            ToolPlanBean plan3 = new ToolPlanBean(0, "健身", nowDate, "17:00", "18:00");
            ToolPlanBean plan4 = new ToolPlanBean(0, "阅读", nowDate, "18:00", "24:00");

            savePlan(plan1);
            savePlan(plan2);
            savePlan(plan3);
            savePlan(plan4);
        }
        // The previous list is cleared and then replaced by a fresh query result, to which
        // refreshList appends the add cell.
        if (this.planList != null) {
            this.planList.clear();
        }
        this.planList = planDao.queryAll();
        refreshList();
    }

    /**
     * Each window bound is the plan's stored date joined with its start or end time and parsed
     * with DateUtils.DATE_TIME_FORMAT; e.g. a plan dated D from 12:00 to 13:00 accepts check-ins
     * from D 12:00 to D 13:00, both ends included. Type 1 marks a plan that has already been
     * checked in.
     */
    private void clockIn(ToolPlanBean plan) {
        long startTime = DateUtils.parse(plan.getDate() + " " + plan.getStartTime(), DateUtils.DATE_TIME_FORMAT).getTime();
        long endTime = DateUtils.parse(plan.getDate() + " " + plan.getEndTime(), DateUtils.DATE_TIME_FORMAT).getTime();

        final long now = System.currentTimeMillis();
        if (startTime <= now && now <= endTime) {
            if (plan.getType() == 1) {
                // 已打过卡，打卡成功
                showSuccessDialog("已打卡");
            } else {
                // 计划可打卡，打卡成功，记录数据，刷新列表
                showSuccessDialog("打卡成功");
                if (planDao != null) {
                    // The type change is saved through updateState and is made on the same object
                    // the adapter holds, so notifyDataSetChanged shows it without reloading.
                    plan.setType(1);
                    planDao.updateState(plan);
                }

                // 刷新列表
                if (planAdapter != null) {
                    planAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // 时间段外，打卡失败
            showErrorDialog();
        }

    }

    /**
     * 展示打卡成功提示
     */
    private void showSuccessDialog(String tip) {
        // 打卡状态提示节目
        tipDialog = new CommonDialog(activity, true);
        // A new dialog is built on every call, replacing the previous reference in tipDialog.
        tipDialog.setCanceledOnTouchOutside(true);
        View dialogView = View.inflate(activity, R.layout.dialog_set_success, null);
        ((TextView) dialogView.findViewById(R.id.textTv)).setText(tip);
        tipDialog.setView(dialogView);
        // The dialog closes itself after 2000 ms, unless isPageInvalid returns true at that
        // moment.
        final CommonDialog shownDialog = tipDialog;
        if (!tipDialog.isShowing()) {
            tipDialog.show();
            DelayUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (ToolPlanFragment.this.isPageInvalid()) {
                        return;
                    }
                    shownDialog.dismiss();
                }
            }, 2000);
        }
    }


    /**
     * 展示打卡失败提示
     */
    private void showErrorDialog() {
        // 打卡状态提示节目
        if (errorDialog == null) {
            // Unlike the success dialog, this one is built once and reused; its submit button
            // closes it.
            errorDialog = new CommonDialog(activity, true);
            errorDialog.setCanceledOnTouchOutside(true);
            View dialogView = View.inflate(activity, R.layout.dialog_tool_plan_err, null);
            dialogView.findViewById(R.id.submitTv).setOnClickListener(v -> dismissErrorDialog(v));
            errorDialog.setView(dialogView);
        }
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }


    /**
     * 关闭失败弹窗
     */
    private void dismissErrorDialog(View view) {
        errorDialog.dismiss();
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // The header date is refreshed on every rebuild.
        dateView.setText(DateUtils.getCurrentDate());

        // Placeholder row of type 2 that is drawn as the add cell; it is appended at the end after
        // every load.
        ToolPlanBean addPlan = new ToolPlanBean();
        addPlan.setType(2);
        addPlan.setTitle("新建计划");
        planList.add(addPlan);

        // The adapter is created only once; later calls just replace its data.
        if (planAdapter == null) {
            planAdapter = new CommonRecyclerAdapter<ToolPlanBean>(activity, R.layout.item_tool_plan) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, ToolPlanBean item, int itemPosition) {
                    View itemViewLayout = helper.getView(R.id.itemViewLay);
                    View itemLayout = helper.getView(R.id.itemLay);
                    ImageView iconView = helper.getView(R.id.iconIv);
                    TextView titleView = helper.getView(R.id.titleTv);
                    TextView timeView = helper.getView(R.id.timeTv);
                    TextView addView = helper.getView(R.id.addTv);

                    // Type 2 shows only the add label, while other types show the plan, with type
                    // 1 drawn as checked in.
                    if (item.getType() == 2) {
                        // 添加计划
                        itemViewLayout.setBackgroundResource(R.drawable.selector_tool_plan_item);
                        itemLayout.setVisibility(View.INVISIBLE);
                        addView.setVisibility(View.VISIBLE);
                        itemViewLayout.setOnClickListener(v -> onAddClick(v));
                    } else {
                        // 显示计划
                        itemViewLayout.setBackgroundResource(0);
                        itemViewLayout.setOnClickListener(null);
                        addView.setVisibility(View.GONE);
                        itemLayout.setVisibility(View.VISIBLE);
                        LogUtils.d("是否打卡", item.getType() + "   "  + item.getTitle());
                        itemLayout.setSelected(item.getType() == 1);
                        iconView.setSelected(item.getType() == 1);
                        titleView.setText(item.getTitle());
                        String time;
                        // An end time at hour 24 is shown as 00:00, e.g. a plan from 18:00 to
                        // 24:00 is displayed as 18:00～00:00.
                        if (item.getEndTime().startsWith("24")) {
                            time = item.getStartTime() + "～" + "00:00";
                        } else {
                            time = item.getStartTime() + "～" + item.getEndTime();
                        }
                        timeView.setText(time);
                        // The row's plan is kept as a view tag because recycled views share click
                        // handlers, which read the tag to find the plan for the current row.
                        itemLayout.setTag(R.id.tagId, item);
                        itemLayout.setOnClickListener(v -> onClockInClick(v));

                        iconView.setTag(R.id.tagId, item);
                        iconView.setOnClickListener(v -> onOptionsClick(v));
                    }

                }

                private void onAddClick(View view) {
                    openCreatePlan(null);
                }

                private void onClockInClick(View view) {
                    ToolPlanBean plan = (ToolPlanBean) view.getTag(R.id.tagId);
                    clockIn(plan);
                }

                private void onOptionsClick(View view) {
                    ToolPlanBean plan = (ToolPlanBean) view.getTag(R.id.tagId);
                    showPlanOptions(plan);
                }
            };
        }
        recyclerView.setAdapter(planAdapter);
        planAdapter.replaceAll(planList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request reloads the list, whatever resultCode or data are.
        if (requestCode == 10011) {
            // 重刷新数据
            loadPlans();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity has to be set before initViews, which uses it for the grid spacing and the DAO.
        activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_tool_plan, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (planDao != null) {
            planDao.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }
}
