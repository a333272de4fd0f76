/*
 * Opens CashRedEnvelopeActivity when the home screen's animation layout is tapped, using the
 * activity held by HomeStepView; it does nothing if that activity is null.
 */
package com.garrilix.walk.home.view;

import android.content.Intent;
import android.view.View;

import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

class AnimationLayoutClickListener implements View.OnClickListener {
    final HomeStepView homeStepView;

    AnimationLayoutClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }

    @Override
    public void onClick(View view) {
        if (this.homeStepView.activity == null) {
            return;
        }
        Intent intent = new Intent(this.homeStepView.activity, CashRedEnvelopeActivity.class);
        this.homeStepView.activity.startActivity(intent);
    }
}
