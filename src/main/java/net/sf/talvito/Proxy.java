package net.sf.talvito;

/**
 * This class can be used in place of a variable.
 */
public class Proxy<T> {
	public Proxy(){}
	public Proxy(T remote){
		this.remote = remote;
	}
	private T remote;
	
	
	public void setRemote(T state) {
		remote = state;
	}
	protected boolean hasRemote() {
		// False until a non-null remote is given, by constructor or setRemote.
		if (remote != null){
			return true;
		}else{
			return false;
		}
	}
	protected T getRemote() {
		return remote;
	}
}
