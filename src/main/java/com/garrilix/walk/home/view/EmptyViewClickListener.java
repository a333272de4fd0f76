/*
 * Handles taps on the empty view by retrying the home load through reloadData, but only when
 * ClickUtils.isValidClick allows the tap.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.utils.ClickUtils;

class EmptyViewClickListener implements View.OnClickListener {
    final HomeStepView homeStepView;

    EmptyViewClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isValidClick()) {
            this.homeStepView.reloadData();
        }
    }
}
