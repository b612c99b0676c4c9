/*
 * An AsyncTask that, in the background, asks ServiceOne whether serviceTwoProcessName matches a
 * running service class and, if not, starts ServiceTwo using ServiceOne as the context.
 */
package cn.norvobex.mm.contract;

import android.content.Intent;
import android.os.AsyncTask;

class StartServiceTwoTask extends AsyncTask<String, Void, String> {
	final ServiceOne service;

	StartServiceTwoTask(ServiceOne service) {
		this.service = service;

	}

	@Override
	protected String doInBackground(String... args) {
		checkAndStartServiceTwo(args);
		return null;
	}

	protected String checkAndStartServiceTwo(String... urls) {
		if (service.isServiceRunning(service, service.serviceTwoProcessName) == false) {
			Intent serviceIntent = new Intent(service, ServiceTwo.class);
			service.startService(serviceIntent);

		}
		return null;
	}

}
