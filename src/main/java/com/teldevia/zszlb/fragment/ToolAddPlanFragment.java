/*
 * Lets the user create or edit one plan, made of a typed title and one of six fixed time slots
 * picked from a grid. onCreateView inflates the layout and calls initViews, which binds the views,
 * opens a PlanDao the first time, reads an optional ToolPlanBean from the arguments and hands it
 * to applyPlan; applyPlan builds the slot list, preselects the matching slot, fills the title and
 * binds the adapter. Slot taps and title edits share selectedTime and the title length to decide
 * whether save is enabled. savePlan updates the passed plan or inserts a new one dated today, then
 * leaves the screen; onDestroy closes the DAO.
 */
package com.teldevia.zszlb.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.DimenUtil;
import com.teldevia.zszlb.R;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.bean.ToolPlanBean;
import com.garrilix.common.bean.ToolPlanTimeBean;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.widget.GridSpacingItemDecoration;
import com.garrilix.common.widget.adapter.BaseAdapterHelper;
import com.garrilix.common.widget.adapter.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.PlanDao;

/**
 * 添加计划
 */
public class ToolAddPlanFragment extends BaseFragment   implements View.OnClickListener, TextWatcher {

    /**
     * Plan being edited, taken from the arguments; when it is null, savePlan inserts a new plan
     * instead of updating this one.
     */
    private ToolPlanBean plan;
    private FragmentActivity activity;
    private ImageView backView;
    private ImageView cleanView;
    private TextView saveView;
    private EditText inputTitleEdit;
    private RecyclerView recyclerView;

    private PlanDao planDao;

    private CommonRecyclerAdapter<ToolPlanTimeBean> timeAdapter;
    /**
     * Slot chosen in the grid, always one of the objects in timeList; savePlan refuses to save
     * while it is null, and nothing in this class resets it to null once it is set.
     */
    private ToolPlanTimeBean selectedTime;
    /**
     * Built once by initTimeList and reused; the isSelect flag on each entry decides which cell is
     * drawn as selected.
     */
    private List<ToolPlanTimeBean> timeList;

    /**
     * The adapter is created on the first call only, then attached and refilled from timeList on
     * every call, so timeList must already exist (applyPlan builds it first).
     */
    private void setupAdapter() {
        if (timeAdapter == null) {
            timeAdapter = new CommonRecyclerAdapter<ToolPlanTimeBean>(activity, R.layout.item_tool_plan_time) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, ToolPlanTimeBean item, int itemPosition) {
                    FrameLayout itemLayout = helper.getView(R.id.itemLay);
                    TextView titleView = helper.getView(R.id.titleTv);
                    TextView timeView = helper.getView(R.id.timeTv);

                    itemLayout.setSelected(item.isSelect());
                    titleView.setText(item.getTitle());
                    // Shows the slot as start and end joined by a wide tilde, e.g. "8:00～12:00".
                    timeView.setText(item.getStartTime() + "～" + item.getEndTime());
                }
            };
        }
        recyclerView.setAdapter(timeAdapter);
        timeAdapter.replaceAll(timeList);
        timeAdapter.setOnItemClickListener(this::onTimeItemClick);
    }

    /**
     * Selects a slot only when both its start and end strings equal the plan's exactly; e.g. a
     * plan from 12:00 to 13:00 selects the third slot and clears the others. If no slot matches,
     * every slot is cleared and selectedTime keeps its earlier value; without a plan no slot is
     * chosen.
     */
    private void applyPlan(ToolPlanBean plan) {
        initTimeList();
        if (plan != null) {
            for (ToolPlanTimeBean timeBean : timeList) {
                if (TextUtils.equals(plan.getStartTime(), timeBean.getStartTime()) && TextUtils.equals(plan.getEndTime(), timeBean.getEndTime())) {
                    this.selectedTime = timeBean;
                    timeBean.setSelect(true);
                } else {
                    timeBean.setSelect(false);
                }
            }
            inputTitleEdit.setText(plan.getTitle());
        } else {
            inputTitleEdit.setText("");
            selectedTime = null;
            for (ToolPlanTimeBean timeBean : timeList) {
                timeBean.setSelect(false);
            }
        }
        setupAdapter();
    }

    /**
     * * 保存计划
     */
    private void savePlan() {
        String title = inputTitleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastHelper.show("请输入计划名称");
            return;
        }
        if (selectedTime == null) {
            ToastHelper.show("请选择计划时间段");
            return;
        }
        // Without a DAO nothing is stored, no toast appears and the screen stays open.
        if (planDao != null) {
            if (plan != null) {
                plan.setTitle(title);
                plan.setStartTime(selectedTime.getStartTime());
                plan.setEndTime(selectedTime.getEndTime());
                planDao.update(plan);
                ToastHelper.show("修改计划成功！");
            } else {
                // A new plan gets id 0, today's date from DateUtils.getCurrentDate and the chosen
                // slot's start and end times.
                ToolPlanBean newPlan = new ToolPlanBean(0, title, DateUtils.getCurrentDate(), selectedTime.getStartTime(), selectedTime.getEndTime());
                planDao.insert(newPlan);
                ToastHelper.show("添加计划成功！");
            }
            if (activity != null) {
                // Both save paths end by triggering the activity's back handling.
                activity.onBackPressed();
            }
        }
    }

    /**
     * * 时间item点击事件
     * */
    private void onTimeItemClick(RecyclerView.ViewHolder holder, View v, final int position) {
        // The tap is dropped when ClickUtils.isValidClick rejects it, so rapid repeated taps change
        // nothing.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        if (timeList == null || timeList.isEmpty()) return;

        // Keeps exactly one slot selected: the tapped position is flagged and stored in
        // selectedTime, and every other slot is cleared.
        for (int i = 0; i < timeList.size(); i++) {
            ToolPlanTimeBean timeBean = this.timeList.get(i);
            timeBean.setSelect(i == position);
            if (i == position) {
                selectedTime = timeBean;
            }
        }

        // 保存是否可点击
        if (saveView != null && inputTitleEdit != null) {
            // Same enable rule as afterTextChanged, checked again here because picking a slot can
            // complete both conditions.
            saveView.setEnabled(inputTitleEdit.length() > 0 && selectedTime != null);
        }

        if (timeAdapter != null) {
            // A full redraw is needed because the previously selected cell may be any row.
            timeAdapter.notifyDataSetChanged();
        }

    }

    // 初始化时间端列表
    private void initTimeList() {
        // The list is filled only the first time, so later applyPlan calls reuse these objects and
        // just reset their flags.
        if (timeList == null) {
            timeList = new ArrayList<>();
            timeList.add(new ToolPlanTimeBean("早晨", "6:00", "8:00"));
            timeList.add(new ToolPlanTimeBean("上午", "8:00", "12:00"));
            timeList.add(new ToolPlanTimeBean("中午", "12:00", "13:00"));
            timeList.add(new ToolPlanTimeBean("下午", "13:00", "17:00"));
            timeList.add(new ToolPlanTimeBean("傍晚", "17:00", "18:00"));
            timeList.add(new ToolPlanTimeBean("夜晚", "18:00", "24:00"));
        }
    }

    private void initViews(View view) {
        TextView titleTv = view.findViewById(R.id.titleTv);
        backView = view.findViewById(R.id.addPlanBackIv);
        inputTitleEdit = view.findViewById(R.id.addPlanInputTitleEt);
        recyclerView = view.findViewById(R.id.addPlanRecyclerView);
        saveView = view.findViewById(R.id.addPlanSaveTv);
        cleanView = view.findViewById(R.id.addPlanTitleCleanIv);

        backView.setOnClickListener(this::onClick);
        saveView.setOnClickListener(this::onClick);
        cleanView.setOnClickListener(this::onClick);

        inputTitleEdit.addTextChangedListener(this);

        // A DAO is opened on the first view creation and closed in onDestroy.
        if (planDao == null) planDao = new PlanDao(activity);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(activity, 15), DimenUtil.dp2px(activity, 12), false));
        // Arguments are optional; without them plan stays null, the title reads 制定计划 and the form
        // starts empty.
        if (getArguments() != null) {
            plan = (ToolPlanBean) getArguments().getSerializable("ToolPlanBean");
        }
        String title = "制定计划";
        if (plan != null) {
            title = "编辑计划";
        }
        titleTv.setText(title);
        applyPlan(plan);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit: save is enabled only when the title has text and a slot is
        // chosen, and the clear icon is visible only while there is text.
        if (inputTitleEdit != null && saveView != null && cleanView != null) {
            saveView.setEnabled(inputTitleEdit.length() > 0 && selectedTime != null);
            cleanView.setVisibility(inputTitleEdit.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Clearing the text also fires afterTextChanged, which disables save.
        if (v.getId() == R.id.addPlanTitleCleanIv) {
            if (inputTitleEdit != null) {
                inputTitleEdit.setText("");
                cleanView.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.addPlanSaveTv) {
            savePlan();
        } else if (v.getId() == R.id.addPlanBackIv) {
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity has to be set before initViews, which passes it to PlanDao, the adapter and the
        // spacing calculation.
        activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_tool_add_plan, container, false);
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
