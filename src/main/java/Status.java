/**
 * Holds one candidate path for the local search: order as point indices, dist its length as kept
 * up by move deltas, attempt and accept counts per move kind, and whether the last move was
 * accepted.
 */
public class Status {
	
	public int[] order;
	public double dist;
	
	public int noSwap;
	public int no2Opt;
	public int noLink;
	
	public int noSwapSuccess;
	public int no2OptSuccess;
	public int noLinkSuccess;
	
	public boolean success;
	
	public Status(int[] order,double dist) {
		this.order = order;
		this.dist = dist;
	}
	
	public Status() {
		
	}
	/**
	 * Gives order its own array, so a move can change the copy while a rejected caller keeps its
	 * order.
	 */
	public Status copy() {
		Status newStatus = new Status();
		if(order != null) {
			newStatus.order = new int[order.length];
			for(int i = 0;i < order.length;i++) {
				newStatus.order[i] = order[i];
			}
		}
		newStatus.dist = this.dist;
		newStatus.noSwap = this.noSwap;
		newStatus.no2Opt = this.no2Opt;
		newStatus.noLink = this.noLink;
		newStatus.noSwapSuccess = this.noSwapSuccess;
		newStatus.no2OptSuccess = this.no2OptSuccess;
		newStatus.noLinkSuccess = this.noLinkSuccess;
		newStatus.success = this.success;
		return newStatus;
	}
	
	@Override
	public String toString() {
		return "Node Swap: "+this.noSwap+"\n"
				 + "2Opt     : "+this.no2Opt+"\n"
				 + "Link Swap: "+this.noLink+"\n"
				 + "Node Swap Success: "+this.noSwapSuccess+"\n"
				 + "2Opt Success     : "+this.no2OptSuccess+"\n"
				 + "Link Swap Success: "+this.noLinkSuccess;
	}
}
