package cn.norvobex.mm.contract;

import android.content.Intent;
import android.os.AsyncTask;

import core.chat.socket.SixinService;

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
	 * Checks whether the socket service class appears among the first 30 running services, and
	 * starts it when it does not.
	 */
	protected String checkServiceTwoRunning(String... urls) {
		if (ServiceTwo.isServiceRunning(service, service.socketServiceClassName) == false) {
			Intent serviceIntent = new Intent(service, SixinService.class);
			service.startService(serviceIntent);
		}
		return null;
	}

}
