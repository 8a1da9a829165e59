/*
 * Per timer tick, advances the MainCanvas with Update and then requests a repaint.
 */
import java.util.TimerTask;

final class GameTickTask extends TimerTask {

	private MainCanvas canvas;

	public GameTickTask(MainCanvas tk, MainCanvas canvas) {
		this.canvas = canvas;
	}
	public final void run() {
		canvas.Update();
		canvas.repaint();
	}
}
