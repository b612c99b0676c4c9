/*
 * Keeps ReportAdapter.selectedReasons in step with one row's checkbox: checking adds the reason at
 * this position, and unchecking removes it.
 */
package cn.norvobex.mm.adapter;

import android.widget.CompoundButton;

class ReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReportAdapter adapter;
    final int position;

    ReportCheckListener(ReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(isChecked) {
            this.adapter.selectedReasons.add(this.adapter.reasons[this.position]);
            return;
        }

        // Removal matches by string value and takes out the first equal entry.
        this.adapter.selectedReasons.remove(this.adapter.reasons[this.position]);
    }
}
