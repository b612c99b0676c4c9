package cn.norvobex.mm.contract;

import android.os.AsyncTask;

class CheckServiceTwoTask extends AsyncTask<String, Void, String> {
	final ServiceTwo service;

	CheckServiceTwoTask(ServiceTwo service) {
		this.service = service;

	}

	@Override
	protected String doInBackground(String... args) {
		checkServiceTwoRunning(args);
		return null;
	}

	/**
	 * Checks whether the socket service class appears among the first 30 running services.
	 */
	protected String checkServiceTwoRunning(String... urls) {
		if (ServiceTwo.isServiceRunning(service, service.socketServiceClassName) == false) {
		}
		return null;
	}

}
