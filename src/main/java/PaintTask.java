/*
 * On each timer tick, calls myPaint on the LoadingCanvas given at construction.
 */
import java.util.TimerTask;

final class PaintTask extends TimerTask {

	private LoadingCanvas canvas;

	public PaintTask(LoadingCanvas canvas) {
		this.canvas = canvas;
	}
	public final void run() {
		canvas.myPaint();
	}
}
