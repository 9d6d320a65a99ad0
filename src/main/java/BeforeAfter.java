//BeforeAfter holds a pair of values: one from before a change and one from after it.
public class BeforeAfter{
	/**
	 * Both fields are public and mutable, set only by the constructor here.
	 */
	public int before;
	public int after;
	public BeforeAfter(int before,int after){
		this.before=before;
		this.after=after;
	}
}
