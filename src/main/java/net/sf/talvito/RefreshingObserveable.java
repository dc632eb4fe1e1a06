/*
 * Calls refresh on every listener at a fixed rate using a Swing timer. The timer is started when
 * the first listener arrives and stopped when the last one is removed.
 */
package net.sf.talvito;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class RefreshingObserveable extends Observeable<Refreshable> {
	private static int ONE_SECOND = 1000;
	int framerate;
	private Timer timer;

	public RefreshingObserveable(int framerate) {
		this.framerate = framerate;
	}

	@Override
	public void addListener(Refreshable refreshable) {
		// the superclass already signals the first listener
		super.addListener(refreshable);
	}
	private int getFramerate() {
		return framerate;
	}

	private int getInterval() {
		// This uses integer division, so a framerate of 25 gives 1000/25 = 40 ms and 30 gives 33
		// ms. A framerate of zero throws ArithmeticException when the first listener is added.
		return ONE_SECOND / getFramerate();
	}

	@Override
	protected void signalFirstListener(){
        timer = new Timer(getInterval(), new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	for(Refreshable refreshable:getListeners()){
            		refreshable.refresh();
            	}
            }
        });
        timer.start();
	}

	@Override
	protected void signalNoListeners(){
		if (timer != null){
			timer.stop();
		}
	}
}
