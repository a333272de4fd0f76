/*
 * Forwards taps on the floating widget to the HomeStepView callback as onFloatingClick and ignores
 * them when no callback was supplied.
 */
package com.garrilix.walk.home.view;

import android.view.View;

class FloatingWidgetClickListener implements View.OnClickListener {
    final HomeStepView homeStepView;

    FloatingWidgetClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }

    @Override
    public void onClick(View view) {
        if (this.homeStepView.callback != null) {
            this.homeStepView.callback.onFloatingClick();
        }
    }
}
