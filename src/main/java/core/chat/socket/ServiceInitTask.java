/*
 * Runnable that calls sendNextCommand on the service when run.
 */
package core.chat.socket;

class ServiceInitTask implements Runnable {
	final SixinService service;

	ServiceInitTask(SixinService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.sendNextCommand();
	}
}
