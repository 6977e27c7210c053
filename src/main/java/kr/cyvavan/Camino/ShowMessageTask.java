package kr.cyvavan.Camino;

/*******************************************************************************
 * 푸시 메세지 팝업을 사용자에게 보여주기 위한 Task 클래스.
 ******************************************************************************/
final class ShowMessageTask implements Runnable {

	final GCMIntentService service;		/** GCM intent service */
	
	ShowMessageTask(GCMIntentService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		// Any nonzero what makes GcmMessageHandler show the push message alert.
		service.messageHandler.sendEmptyMessage(1);
	}
	
}
