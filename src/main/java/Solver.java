/*
 * Improves an ordering of points by randomized local search: doRandomMix runs several restarts,
 * each optionally shuffling the order and building a nearest-neighbour path between the fixed
 * first and last entries, then applying random moves through doLocalOperation that are kept only
 * when they shorten the path. Moves work on a Status whose order holds indices into points and
 * whose dist is updated by adding each move's length change. The greedy builders reset each
 * point's order field to its index in points and read it back to turn their point list into
 * indices. The best order over all restarts ends up in the static finalOrder and optimumLength.
 */
import java.util.ArrayList;
import java.util.Random;

public class Solver {
	
	/**
	 * Length of the best path from the last doRandomMix run, recomputed from finalOrder; -1 until
	 * a run has finished.
	 */
	public static double optimumLength = -1;
	/**
	 * Holds its own copy of the best order, so later changes to Status arrays do not reach it.
	 */
	public static int[] finalOrder;
	
	/**
	 * Runs reps restarts of steps moves each and keeps the result with the strictly smallest
	 * length, so on ties the earlier restart wins. reps must be at least 1, or lastStatus is still
	 * null at the end. With doNotGreedy set, every restart begins from the given order instead of
	 * a shuffled greedy path.
	 */
	public static void doRandomMix(Point[] points,int[] order,boolean startFixed,boolean endFixed,boolean cyclic,int reps,int steps,Random rng,boolean doNotGreedy) {
		Status status = new Status();
		Status lastStatus = null;
		for(int rep = 1;rep <= reps;rep++) {
			if(!doNotGreedy) {				
				Common.shuffle(order,rng);
			}
			// Moves value 0 to the front by swapping it with whatever sits there; these swaps
			// change the passed array in place. The greedy builder keeps order[0] as its first
			// entry, so the fixed start survives it.
			if(startFixed) {
				for(int i = 0;i < order.length;i++) {
					if(order[i] == 0) {
						int dummy = order[i];
						order[i] = order[0];
						order[0] = dummy;
					}
				}
			}
			// Same for the last point index, e.g. with 5 points the value 4 is swapped into
			// position 4.
			if(endFixed) {
				for(int i = 0;i < order.length;i++) {
					if(order[i] == order.length-1) {
						int dummy = order[i];
						order[i] = order[order.length-1];
						order[order.length-1] = dummy;
					}
				}
			}
			if(!doNotGreedy) {				
				order = doFastGreedyWithStartEnd(points, order);
			}
			
			// Full length once per restart; after this, dist only changes by the deltas the moves
			// add.
			double distance = Common.getPathLength(order, points, cyclic);
			Status myStatus = new Status(order,distance);
			// Each move returns either a new Status with a copied, shorter order or the same
			// Status with success false, so rejected moves cost no array copy.
			for(int i = 1;i <= steps;i++) {
				Status newStatus = doLocalOperation(myStatus, points, rng, cyclic);
				// Only accept results that keep the fixed start and end points in place
				if(
						(!startFixed || (startFixed && newStatus.order[0] == 0))
						&& (!endFixed || (endFixed == true && newStatus.order[newStatus.order.length-1] == newStatus.order.length-1))
						) {
					myStatus = newStatus;
				}
			}		
			status.noSwap += myStatus.noSwap;
			status.no2Opt += myStatus.no2Opt;
			status.noLink += myStatus.noLink;
			status.noSwapSuccess += myStatus.noSwapSuccess;
			status.no2OptSuccess += myStatus.no2OptSuccess;
			status.noLinkSuccess += myStatus.noLinkSuccess;
			// lastStatus keeps a copy of the best restart's result.
			if(lastStatus == null || lastStatus.dist > myStatus.dist) {
				lastStatus = myStatus.copy();
				status.order = lastStatus.order;
				status.dist = lastStatus.dist;
			}
		}
		finalOrder = new int[lastStatus.order.length];
		for(int i = 0;i < lastStatus.order.length;i++) {
			finalOrder[i] = lastStatus.order[i];
		}
		// Recomputed from the order instead of taking lastStatus.dist, which was built up from
		// summed deltas.
		optimumLength = Common.getPathLength(finalOrder, points, cyclic);
	}
	
	/**
	 * Builds a path that keeps order[0] first and the last entry of order last, inserting the
	 * inner points one at a time, each round taking the waiting point closest to any point already
	 * in the path. Each waiting point caches in distToNn and nn its distance to, and list index
	 * of, its nearest path point, so a round only compares against the newly inserted point
	 * instead of the whole path.
	 */
	public static int[] doNearestInsertionGreedy(Point[] points,int[] order) {
		for(int i = 0;i < points.length;i++) {
			points[i].order = i;
			points[i].distToNn = Double.MAX_VALUE;
			points[i].nn = -1;
		}
		ArrayList<Point> myList = new ArrayList<Point>();
		myList.add(points[order[0]]);
		myList.add(points[order[order.length-1]]);
		ArrayList<Point> nodeList = new ArrayList<Point>();
		for(int i = 1;i < order.length-1;i++) {
			nodeList.add(points[order[i]]);
		}
		for(int i = 0;i < nodeList.size();i++) {
			for(int j = 0;j < myList.size();j++) {
				double dist = nodeList.get(i).distanceTo(myList.get(j),IO.DISTANCE);
				if(dist < nodeList.get(i).distToNn) {
					nodeList.get(i).distToNn = dist;
					nodeList.get(i).nn = j;
				}
			}
		}
		while(nodeList.size() > 0) {
			double minDist = Double.MAX_VALUE;
			int minNode = 0;
			for(int i = 0;i < nodeList.size();i++) {
				if(nodeList.get(i).distToNn < minDist) {
					minDist = nodeList.get(i).distToNn;
					minNode = i;
				}
			}
			// Inserts next to the nearest path point: after it if it is the first entry, before it
			// if it is the last, otherwise on whichever side costs less. E.g. with path [A,B] and
			// nearest A at index 0, the point goes to index 1, giving [A,x,B].
			int insertPt = nodeList.get(minNode).nn;
			int insertBefore = insertPt-1, insertAfter = insertPt+1;
			int insertPosition = -1;
			if(insertBefore < 0) {
				insertPosition = 1;
			}
			if(insertAfter >= myList.size()) {
				insertPosition = myList.size()-1;
			}
			if(insertPosition == -1) {				
				// addCost1 compares the point's distance to the left neighbour with that
				// neighbour's distance to the nearest point, addCost2 does the same on the right;
				// the smaller picks insertPt (left of it) or insertAfter (right of it).
				double addCost1 = myList.get(insertBefore).distanceTo(nodeList.get(minNode),IO.DISTANCE)-myList.get(insertBefore).distanceTo(myList.get(insertPt),IO.DISTANCE);
				double addCost2 = myList.get(insertAfter).distanceTo(nodeList.get(minNode),IO.DISTANCE)-myList.get(insertAfter).distanceTo(myList.get(insertPt),IO.DISTANCE);
				if(addCost1 < addCost2) {
					insertPosition = insertPt;
				}else {
					insertPosition = insertAfter;
				}
			}
			myList.add(insertPosition,nodeList.get(minNode));		
			nodeList.remove(minNode);
			// The insert shifts every list entry from insertPosition up by one, so cached nn
			// indices at or above it must move too.
			for(int i = 0;i < nodeList.size();i++) {
				if(nodeList.get(i).nn >= insertPosition) {
					nodeList.get(i).nn++;
				}			
			}
			// Only the newly inserted point can now be nearer than a cached distance.
			for(int i = 0;i < nodeList.size();i++) {
				double dist = myList.get(insertPosition).distanceTo(nodeList.get(i),IO.DISTANCE);
				if(dist < nodeList.get(i).distToNn) {
					nodeList.get(i).distToNn = dist;
					nodeList.get(i).nn = insertPosition;
				}
			}
		}
		int[] result = new int[myList.size()];
		for(int i = 0;i < myList.size();i++) {
			result[i] = myList.get(i).order;
		}
		return result;
	}
	
	/**
	 * Nearest-neighbour path from order[0] through all other entries, with a free end. Because
	 * distToNn is reset every round, it only ever holds the distance to the last added point, so
	 * each step takes the unvisited point closest to the current end; strict < keeps the earliest
	 * such point on ties.
	 */
	public static int[] doGreedyWithStart(Point[] points,int[] order) {
		for(int i = 0;i < points.length;i++) {
			points[i].order = i;
			points[i].distToNn = Double.MAX_VALUE;
			points[i].nn = -1;
		}
		ArrayList<Point> myList = new ArrayList<Point>();
		myList.add(points[order[0]]);
		ArrayList<Point> nodeList = new ArrayList<Point>();
		for(int i = 1;i < order.length;i++) {
			nodeList.add(points[order[i]]);
		}
		for(int i = 0;i < nodeList.size();i++) {
			double dist = nodeList.get(i).distanceTo(myList.get(myList.size()-1),IO.DISTANCE);
			if(dist < nodeList.get(i).distToNn) {
				nodeList.get(i).distToNn = dist;
				nodeList.get(i).nn = myList.size()-1;
			}
		}
		while(nodeList.size() > 0) {
			double minDist = Double.MAX_VALUE;
			int minNode = 0;
			for(int i = 0;i < nodeList.size();i++) {
				if(nodeList.get(i).distToNn < minDist) {
					minDist = nodeList.get(i).distToNn;
					minNode = i;
				}
			}
			myList.add(nodeList.get(minNode));
			nodeList.remove(minNode);
			// Reset so the next pick compares against the new end only, not against older path
			// points.
			for(int i = 0;i < nodeList.size();i++) {
				nodeList.get(i).distToNn = Double.MAX_VALUE;
				nodeList.get(i).nn = -1;
			}
			for(int i = 0;i < nodeList.size();i++) {
				double dist = myList.get(myList.size()-1).distanceTo(nodeList.get(i),IO.DISTANCE);
				if(dist < nodeList.get(i).distToNn) {
					nodeList.get(i).distToNn = dist;
					nodeList.get(i).nn = myList.size()-1;
				}
			}
		}
		int[] result = new int[myList.size()];
		for(int i = 0;i < myList.size();i++) {
			result[i] = myList.get(i).order;
		}
		return result;
	}
	
	/**
	 * Nearest-neighbour path like doGreedyWithStart, but the last entry of order is held back and
	 * appended at the end, and distances are computed directly instead of through the cached
	 * fields. E.g. order [0,3,1,2] starts at 0, chains 3 and 1 by nearness, and ends at 2.
	 */
	public static int[] doFastGreedyWithStartEnd(Point[] points,int[] order) {
		for(int i = 0;i < points.length;i++) {
			points[i].order = i;
			points[i].distToNn = Double.MAX_VALUE;
			points[i].nn = -1;
		}
		ArrayList<Point> myList = new ArrayList<Point>();
		myList.add(points[order[0]]);
		ArrayList<Point> nodeList = new ArrayList<Point>();
		for(int i = 1;i < order.length-1;i++) {
			nodeList.add(points[order[i]]);
		}
		while(nodeList.size() > 0) {
			double minDist = Double.MAX_VALUE;
			int minNode = 0;
			for(int i = 0;i < nodeList.size();i++) {
				double dist = myList.get(myList.size()-1).distanceTo(nodeList.get(i),IO.DISTANCE);
				if(dist < minDist) {
					minDist = dist;
					minNode = i;
				}
			}
			myList.add(nodeList.get(minNode));
			nodeList.remove(minNode);
		}
		myList.add(points[order[order.length-1]]);
		int[] result = new int[myList.size()];
		for(int i = 0;i < myList.size();i++) {
			result[i] = myList.get(i).order;
		}
		return result;
	}
	
	/**
	 * Gives the same path as doFastGreedyWithStartEnd through the distToNn and nn fields, reset
	 * each round, and prints how many points are still waiting at the start of each round.
	 */
	public static int[] doGreedyWithStartEnd(Point[] points,int[] order) {
		for(int i = 0;i < points.length;i++) {
			points[i].order = i;
			points[i].distToNn = Double.MAX_VALUE;
			points[i].nn = -1;
		}
		ArrayList<Point> myList = new ArrayList<Point>();
		myList.add(points[order[0]]);
		ArrayList<Point> nodeList = new ArrayList<Point>();
		for(int i = 1;i < order.length-1;i++) {
			nodeList.add(points[order[i]]);
		}
		for(int i = 0;i < nodeList.size();i++) {
			double dist = nodeList.get(i).distanceTo(myList.get(myList.size()-1),IO.DISTANCE);
			if(dist < nodeList.get(i).distToNn) {
				nodeList.get(i).distToNn = dist;
				nodeList.get(i).nn = myList.size()-1;
			}
		}
		while(nodeList.size() > 0) {
			System.out.println(nodeList.size());
			double minDist = Double.MAX_VALUE;
			int minNode = 0;
			for(int i = 0;i < nodeList.size();i++) {
				if(nodeList.get(i).distToNn < minDist) {
					minDist = nodeList.get(i).distToNn;
					minNode = i;
				}
			}
			myList.add(nodeList.get(minNode));
			nodeList.remove(minNode);
			for(int i = 0;i < nodeList.size();i++) {
				nodeList.get(i).distToNn = Double.MAX_VALUE;
				nodeList.get(i).nn = -1;
			}
			for(int i = 0;i < nodeList.size();i++) {
				double dist = myList.get(myList.size()-1).distanceTo(nodeList.get(i),IO.DISTANCE);
				if(dist < nodeList.get(i).distToNn) {
					nodeList.get(i).distToNn = dist;
					nodeList.get(i).nn = myList.size()-1;
				}
			}
		}
		myList.add(points[order[order.length-1]]);
		int[] result = new int[myList.size()];
		for(int i = 0;i < myList.size();i++) {
			result[i] = myList.get(i).order;
		}
		return result;
	}
		
	/**
	 * Cyclic paths choose 2-opt or a node move with equal odds; open paths also get the link swap,
	 * about a third each, as it treats the first and last entries as free ends.
	 */
	public static Status doLocalOperation(Status status,Point[] points,Random rng,boolean cyclic) {
		double rnd = rng.nextDouble();
		if(cyclic) {
			if(rnd <= 0.5) {
				return do2Opt(status,points,rng,cyclic);
			}else{
				return doRandomSwap(status,points,rng,cyclic);
			}
		}else {
			if(rnd <= 0.33) {
				return doLinkSwap(status,points,rng);
			}else if(rnd <= 0.66) {
				return do2Opt(status,points,rng,cyclic);
			}else {
				return doRandomSwap(status,points,rng,cyclic);
			}
		}
	}
	
	/**
	 * Cuts two edges and reverses the stretch between them. A pos of k+0.5, with k from 0 to
	 * length-2, names the gap between positions k and k+1, so the closing edge of a cycle is never
	 * picked; length must be at least 3 for two distinct gaps to exist. Only a strictly negative
	 * change is applied.
	 */
	public static Status do2Opt(Status status,Point[] points,Random rng,boolean cyclic) {
		double distance = 0;
		double pos1 = Math.floor(rng.nextDouble()*(status.order.length-1))+0.5;
		double pos2 = Math.floor(rng.nextDouble()*(status.order.length-1))+0.5;
		while(pos2 == pos1) {
			pos2 = Math.floor(rng.nextDouble()*(status.order.length-1))+0.5;
		}
		if(pos1 > pos2) {
			double dummy = pos1;
			pos1 = pos2;
			pos2 = dummy;
		}		
		BeforeAfter ba1 = getBeforeAfter(pos1,status,cyclic);
		BeforeAfter ba2 = getBeforeAfter(pos2,status,cyclic);
		// Change = new edges (a,b) and (a+1,b+1) minus old edges (a,a+1) and (b,b+1), where a and
		// b are the lower ends of the two gaps.
		distance -= points[status.order[ba1.before]].distanceTo(points[status.order[ba1.after]],IO.DISTANCE);
		distance -= points[status.order[ba2.before]].distanceTo(points[status.order[ba2.after]],IO.DISTANCE);
		distance += points[status.order[ba1.before]].distanceTo(points[status.order[ba2.before]],IO.DISTANCE);
		distance += points[status.order[ba1.after]].distanceTo(points[status.order[ba2.after]],IO.DISTANCE);
		status.no2Opt++;
		if(distance < 0) {
			Status newStatus = status.copy();
			newStatus.success = true;
			newStatus.no2OptSuccess++;
			newStatus.dist += distance;
			int[] newOrder = new int[newStatus.order.length];
			int ind = 0;
			// E.g. length 6 with gaps 1.5 and 4.5: positions 0..1 are kept, 4..2 reversed and 5
			// kept, giving old positions 0,1,4,3,2,5.
			for(int i = 0;i <= ba1.before;i++) {
				newOrder[ind] = newStatus.order[i];
				ind++;
			}
			for(int i = ba2.before;i >= ba1.after;i--) {
				newOrder[ind] = newStatus.order[i];
				ind++;
			}
			for(int i = ba2.after;i < newStatus.order.length;i++) {
				newOrder[ind] = newStatus.order[i];
				ind++;
			}
			newStatus.order = newOrder;
			return newStatus;
		}else {
			// Rejected: the same object goes back, carrying the incremented attempt counter.
			status.success = false;
			return status;
		}
	}
	
	/**
	 * Cuts one edge of an open path at gap k into a front part 0..k and a back part k+1..end, and
	 * rejoins them by whichever of three new edges is shortest: first to last, first to k+1, or k
	 * to last. Applied only if that edge is shorter than the cut one.
	 */
	public static Status doLinkSwap(Status status,Point[] points,Random rng) {
		double distance = 0;
		double pos1 = Math.floor(rng.nextDouble()*(status.order.length-1))+0.5;		
		BeforeAfter ba = getBeforeAfter(pos1,status,false);
		distance -= points[status.order[ba.before]].distanceTo(points[status.order[ba.after]],IO.DISTANCE);
		double dist0 = points[status.order[0]].distanceTo(points[status.order[status.order.length-1]],IO.DISTANCE);
		double dist1 = points[status.order[0]].distanceTo(points[status.order[ba.after]],IO.DISTANCE);
		double dist2 = points[status.order[ba.before]].distanceTo(points[status.order[status.order.length-1]],IO.DISTANCE);
		// Joins 1, 2 and 3 match dist0, dist1 and dist2; strict > keeps the lower join number on
		// ties.
		int join = 1;
		double minDist = dist0;
		if(minDist > dist1) {
			minDist = dist1;
			join = 2;
		}
		if(minDist > dist2) {
			minDist = dist2;
			join = 3;
		}
		distance += minDist;
		status.noLink++;
		if(distance < 0) {
			Status newStatus = status.copy();
			newStatus.success = true;
			newStatus.noLinkSuccess++;
			newStatus.dist += distance;
			int[] newOrder = new int[newStatus.order.length];
			int ind = 0;
			switch(join) {
			// Both parts reversed so first and last meet, e.g. length 5 and k 1 give 1,0,4,3,2.
			case 1:
				for(int i = ba.before;i >= 0;i--) {
					newOrder[ind] = newStatus.order[i];
					ind++;
				}
				for(int i = newStatus.order.length-1;i >= ba.after;i--) {
					newOrder[ind] = newStatus.order[i];
					ind++;
				}
				break;
			// Front reversed, back kept, joining old first to k+1: 1,0,2,3,4 for the same case.
			case 2:
				for(int i = ba.before;i >= 0;i--) {
					newOrder[ind] = newStatus.order[i];
					ind++;
				}
				for(int i = ba.after;i < newStatus.order.length;i++) {
					newOrder[ind] = newStatus.order[i];
					ind++;
				}
				break;
			// Front kept, back reversed, joining k to old last: 0,1,4,3,2.
			case 3:
				for(int i = 0;i <= ba.before;i++) {
					newOrder[ind] = newStatus.order[i];
					ind++;
				}
				for(int i = newStatus.order.length-1;i >= ba.after;i--) {
					newOrder[ind] = newStatus.order[i];
					ind++;
				}
				break;
			}
			newStatus.order = newOrder;
			return newStatus;
		}else {
			status.success = false;
			return status;
		}
	}
	
	/**
	 * Moves one random entry into a gap elsewhere in the path. The change is the cost of closing
	 * the hole it leaves plus the cost of opening the target gap, where a -1 neighbour marks an
	 * open path's end and drops the edges that do not exist there.
	 */
	public static Status doRandomSwap(Status status,Point[] points,Random rng,boolean cyclic) {
		double distance = 0;
		int ind1 = (int)Math.floor(rng.nextDouble()*(status.order.length));
		int before1 = getBefore(ind1,status,cyclic);
		int after1 = getAfter(ind1,status,cyclic);
		if(before1 != -1) {
			distance -= points[status.order[before1]].distanceTo(points[status.order[ind1]],IO.DISTANCE);
		}
		if(after1 != -1) {
			distance -= points[status.order[after1]].distanceTo(points[status.order[ind1]],IO.DISTANCE);
		}
		if(before1 != -1 && after1 != -1) {
			distance += points[status.order[before1]].distanceTo(points[status.order[after1]],IO.DISTANCE);
		}
		// floor(r*(length+1))-0.5 gives k-0.5 with k from 0 to length, so the gap can also lie
		// before the first or after the last entry; gaps touching ind1 are redrawn.
		BeforeAfter ba1 = getBeforeAfter(Math.floor(rng.nextDouble()*(status.order.length+1))-0.5,status,cyclic);
		int before2 = ba1.before;
		int after2 = ba1.after;
		while(before2 == ind1 || after2 == ind1) {
			BeforeAfter ba2 = getBeforeAfter(Math.floor(rng.nextDouble()*(status.order.length+1))-0.5,status,cyclic);
			before2 = ba2.before;
			after2 = ba2.after;
		}	
		if(before2 != -1) {
			distance += points[status.order[before2]].distanceTo(points[status.order[ind1]],IO.DISTANCE);
		}
		if(after2 != -1) {
			distance += points[status.order[after2]].distanceTo(points[status.order[ind1]],IO.DISTANCE);
		}
		if(before2 != -1 && after2 != -1) {
			distance -= points[status.order[before2]].distanceTo(points[status.order[after2]],IO.DISTANCE);
		}	
		status.noSwap++;
		if(distance < 0.0) {
			Status newStatus = status.copy();
			newStatus.success = true;
			newStatus.noSwapSuccess++;
			newStatus.dist += distance;
			// Removes the node by shifting the tail left, which frees the last slot.
			int nodeToMove = newStatus.order[ind1];
			for(int i = ind1+1;i < newStatus.order.length;i++) {
				newStatus.order[i-1] = newStatus.order[i];
			}
			// Front gap of an open path: shift everything right and put the node first.
			if(before2 == -1) {
				for(int i = newStatus.order.length-1;i > 0;i--) {
					newStatus.order[i] = newStatus.order[i-1];
				}
				newStatus.order[0] = nodeToMove;
			}else if(after2 == -1) {
				newStatus.order[newStatus.order.length-1] = nodeToMove;
			}else {	
				// Positions past ind1 dropped by one when the node was removed.
				if(before2 > ind1) {
					before2--;
					after2--;
				}
				// Reached for a cycle's wrap gap, before2 = length-1 and after2 = 0; after the
				// shift after2 is -1 and the node goes last, e.g. length 5 turns gap (4,0) into
				// slot 4.
				if(after2 < 0) {
					after2 = status.order.length-1;
				}
				// Shifts right from after2, using the freed last slot, to open after2 for the
				// node.
				for(int i = newStatus.order.length-1;i > after2;i--) {
					newStatus.order[i] = newStatus.order[i-1];
				}
				newStatus.order[after2] = nodeToMove;
			}
			return newStatus;
		}else {
			status.success = false;
			return status;
		}
	}
	
	/**
	 * Index before index: wraps to the last entry in a cycle, -1 at the front of an open path.
	 */
	public static int getBefore(int index,Status status,boolean cyclic) {
		if(index == 0) {
			if(cyclic) {
				return status.order.length-1;
			}else {
				return -1;
			}
		}else {
			return index-1;
		}
	}
	
	/**
	 * Index after index: wraps to 0 in a cycle, -1 at the end of an open path.
	 */
	public static int getAfter(int index,Status status,boolean cyclic) {
		if(index == status.order.length-1) {
			if(cyclic) {
				return 0;
			}else {
				return -1;
			}
		}else {
			return index+1;
		}
	}
	
	/**
	 * Turns a half-integer gap position into the indices on each side; floor(-0.5) gives -1 and
	 * the top gap gives length, both mapped to the wrap index in a cycle or to -1 otherwise.
	 */
	public static BeforeAfter getBeforeAfter(double pos,Status status,boolean cyclic) {
		int before = (int)Math.floor(pos);
		int after = (int)(Math.floor(pos)+1);
		if(before == -1) {
			if(cyclic) {
				before = status.order.length-1;
			}else {
				before = -1;
			}
		}
		if(after > status.order.length-1) {
			if(cyclic) {
				after = 0;
			}else {
				after = -1;
			}
		}
		return new BeforeAfter(before,after);
	}
}
