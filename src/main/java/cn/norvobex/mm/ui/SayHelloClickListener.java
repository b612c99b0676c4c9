/*
 * Passes a click on a row's accept button to SayHelloAdapter.sayHello, using the position captured
 * when that row was bound.
 */
package cn.norvobex.mm.ui;

import android.view.View;

class SayHelloClickListener implements View.OnClickListener {
    final SayHelloAdapter adapter;
    final int position;

    SayHelloClickListener(SayHelloAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.sayHello(position);
    }
}
