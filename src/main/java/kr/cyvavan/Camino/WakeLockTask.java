package kr.cyvavan.Camino;

/*******************************************************************************
 * 핸들러를 통한 Wake lock 을 획득하기 위한 Task 클래스.
 ******************************************************************************/
final class WakeLockTask implements Runnable {
	
	final GCMIntentService service;		/** GCM intent service */
	
	WakeLockTask(GCMIntentService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		// What 0 selects the screen wake branch in GcmMessageHandler.
		service.messageHandler.sendEmptyMessage(0);
	}
	
}
