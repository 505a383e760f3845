/*
 * Keeps the rounds of one game in numberList and derives scores, chart series and run groupings
 * from them, persisting changes through the DragonTigerDBAdapter singleton. An initialize overload
 * loads the list first, and addNumber and removeRow then append or drop the newest round in both
 * the list and the database. calculateTotalCount writes running counts into each round, which
 * obtainChartDatas reads afterwards. generateDatas builds the runs that calculateSecond,
 * calculateSecondBettingRule and generateChina work on.
 */
package com.galnerex.casino.dragontiger;

import android.database.Cursor;

import com.galnerex.casino.pojo.Casino;
import com.galnerex.casino.pojo.DragonTigerTable;
import com.galnerex.casino.pojo.DragonTigerTableGame;
import com.galnerex.casino.pojo.DragonTigerTableNumber;
import com.valtario.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DragonTigerController {
	
	/**
	 * initialize clears the old list and may then replace it with a list from the adapter, so a
	 * reference taken earlier from getNumberList ends up empty.
	 */
	private List<DragonTigerTableNumber> numberList = new ArrayList<DragonTigerTableNumber>();
	
	DragonTigerDBAdapter dragonTigerDBAdapter = DragonTigerDBAdapter.getInstance();
	
	public DragonTigerController() {
		super();
	}	
	
	public List<DragonTigerTableNumber> getNumberList() {
		return this.numberList;
	}
	
	/**
	 * When the table has no game, this returns null and leaves the list empty, and addNumber needs
	 * a non-null game.
	 */
	public DragonTigerTableGame initialize(long dragonTigerTableSeq) {
		numberList.clear();
		
		DragonTigerTableGame tableGame = dragonTigerDBAdapter.obtainLastestTableGame(dragonTigerTableSeq);
		if (tableGame != null) {
			numberList = dragonTigerDBAdapter.loadTableNumberListByGame(tableGame);
		}
		
		return tableGame;
	}

	public void initialize(DragonTigerTableGame passedGame) {
		numberList.clear();
		
		numberList = dragonTigerDBAdapter.loadTableNumberListByTableGame(passedGame);
	}
	
	public long addNumber(DragonTigerTableNumber newNumber, DragonTigerTableGame tableGame) {
		
		// An unsaved game is stored when its first round is added, and its new id is written back
		// onto the passed object.
		if (tableGame.getTableGameSeq() == null) {
			long tableGameSeq = dragonTigerDBAdapter.insertTableGame(tableGame);
			tableGame.setTableGameSeq(tableGameSeq);
		}
		
		newNumber.setTableGameSeq(tableGame.getTableGameSeq());
		
		long numberSeq = dragonTigerDBAdapter.insertDragonTigerTableNumber(newNumber);
		// A negative id means the insert failed, and the round is then left out of numberList.
		if (numberSeq < 0) {
			return numberSeq;
		}
		
		newNumber.setTableNumberSeq(numberSeq);
		
		numberList.add(newNumber);			
		
		newNumber.setSymbol(newNumber.getValue());
		
		return numberSeq;
	}
	
	/**
	 * The last round is removed from the list whatever the delete returns. An empty list returns 0
	 * without calling the database.
	 */
	public long removeRow() {
		
		if (numberList == null || numberList.size() == 0) {
			return 0;
		}
		
		DragonTigerTableNumber lastNumber = numberList.get((numberList.size() - 1));
		long delSeq = dragonTigerDBAdapter.deleteDragonTigerTableNumber(lastNumber.getTableNumberSeq());
		
		numberList.remove(lastNumber);	
		
		return delSeq;
	}
	
	public void insertTableGame(long dragonTigerTableSeq) {
		DragonTigerTableGame tableGame = new DragonTigerTableGame();	
		
    	tableGame.setStartTime(DateUtils.getCurrentTime());
    	tableGame.setDragonTigerTableSeq(dragonTigerTableSeq);
    	
    	long newGameSeq = dragonTigerDBAdapter.insertTableGame(tableGame);    	
    	if (newGameSeq > 0) {
			tableGame.setTableGameSeq(newGameSeq);
		}
	}
	
	public int countTotalStartTime() {
		return dragonTigerDBAdapter.countTotalGameStartTime();
	}
	
	public long insertDragonTiger(DragonTigerTable dragonTigerTable) {
		return dragonTigerDBAdapter.insertDragonTiger(dragonTigerTable);
	}
	
	public Casino obtainCasino(long casinoSeq) {
		return dragonTigerDBAdapter.obtainCasino(casinoSeq);
	}
	
	/**
	 * The caller owns the returned Cursor and must close it.
	 */
	public Cursor loadDragonTigerByCasino(long casinoSeq) {
		return dragonTigerDBAdapter.loadDragonTigerByCasino(casinoSeq);
	}

	/**
	 * Each round scores tie×tieRate minus its tiger and dragon amounts on "T", its tiger amount on
	 * "G", its dragon amount on "D", and 0 otherwise, while counts and the total accumulate.
	 * Returns the last round, or null if the list is empty. Example with tieRate 8: T with tie 10,
	 * tiger 50 and dragon 0 scores 30, then G with tiger 100 scores 100, for a total of 130.
	 */
	public DragonTigerTableNumber calculateTotalCount(int tieRate) {
		DragonTigerTableNumber lastNumber = null;
		
		long total = 0;
		int tigerCount = 0;
		int dragonCount = 0;
		int tieCount = 0;
		
		for (int i = 0; i < numberList.size(); i++) {
			lastNumber = numberList.get(i);
			
			
			long singleResult = 0;
			
			String currentValue = lastNumber.getValue();
			
			// "T" = tie, "G" = tiger, "D" = dragon
			if (currentValue.equals("T")) {
				tieCount++;
				singleResult = singleResult + (lastNumber.getTie() * tieRate) - lastNumber.getTiger() - lastNumber.getDragon();
			} else if (currentValue.equals("G")) {
				tigerCount++;
				
				singleResult = singleResult + lastNumber.getTiger();
			} else if (currentValue.equals("D")) {
				dragonCount++;
				singleResult = singleResult + lastNumber.getDragon();
			}
			
			total = total + singleResult;
			
			lastNumber.setTigerCount(tigerCount);
			lastNumber.setDragonCount(dragonCount);
			lastNumber.setTieCount(tieCount);
			lastNumber.setMoney(singleResult);
			lastNumber.setTotal(total);		
		}
		
		return lastNumber;
	}
	
	/**
	 * Reads the counts that calculateTotalCount stored, so call that first. For D,G,D, x is
	 * "0,1,2,3" and y is "0,1,0,1" (dragon count minus tiger count). An empty list gives "0," for
	 * both.
	 */
	public String[] obtainChartDatas() {
		String[] chartDatas = new String[2];
		
		StringBuffer xBuffer = new StringBuffer("0,");
		StringBuffer yBuffer = new StringBuffer("0,");
		
		for (int i = 0; i < numberList.size(); i++) {
			int diff = numberList.get(i).getDragonCount() - numberList.get(i).getTigerCount();
			
			if (i == numberList.size() - 1) {
				xBuffer.append(i + 1);
				yBuffer.append(diff);
				
			} else {
				xBuffer.append((i + 1) + ",");
				yBuffer.append(diff + ",");
			}
		}
		
		chartDatas[0] = xBuffer.toString();
		chartDatas[1] = yBuffer.toString();
		
		return chartDatas;
		
		
	}
	
	/**
	 * A tie joins the run in progress, including the first run, and never starts a new one:
	 * D,D,T,G,T,D gives [D,D,T], [G,T], [D]. At least one list is always returned, and it is empty
	 * when there are no rounds.
	 */
	public List<List<DragonTigerTableNumber>> generateDatas() {
		
		List<List<DragonTigerTableNumber>> parentList = new ArrayList<List<DragonTigerTableNumber>>();
		List<DragonTigerTableNumber> subList = new ArrayList<DragonTigerTableNumber>();
		
		String firstValue = "";
		
		for (int i = 0; i < numberList.size(); i++) {
			DragonTigerTableNumber tableNumber = numberList.get(i);
			
			String currentValue = tableNumber.getValue();
			if (firstValue.length() > 0 && (!firstValue.equals(currentValue)) && (!currentValue.equals("T"))) {
				parentList.add(subList);
				
				subList = new ArrayList<DragonTigerTableNumber>();
			}
			
			subList.add(tableNumber);

			if (!currentValue.equals("T")) {
				firstValue = currentValue;
			}
		}
		
		parentList.add(subList);
		
		return parentList;
		
	}
	
	/**
	 * Only complete blocks of row rounds are scored, and a row of 0 throws because i % row divides
	 * by it. A block starting with a tie scores 0. Otherwise each later round uses the next stake:
	 * a repeat of the first value loses that stake and continues, a different value wins it and
	 * stops, and a tie stops. Example with row 3 and betting {10,20}: D,D,G gives −10+20 = 10.
	 */
	public int calculateDatasArray(int[] betting, int row) {
		
		int result = 0;
		
		for (int i = 0; i < numberList.size(); i++) {
			if (i % row == (row - 1)) {
				int checkResult = 0;
				
				String firstValue = numberList.get(i - row + 1).getValue();
				
				if (!firstValue.equals("T")) {
					int lastIndex = row - 2;
					
					for (int bettingIndex = 0; bettingIndex < betting.length && bettingIndex <= lastIndex; bettingIndex++) {
						String newValue = numberList.get(i - row + 2 + bettingIndex).getValue();
						
						if (newValue.equals("T")) {
							break;
							
						} else if (firstValue.equals(newValue)) {
							checkResult = checkResult - betting[bettingIndex];
							
							if (bettingIndex == lastIndex) {
								break;
							}
						} else {
							checkResult = checkResult + betting[bettingIndex];
							break;
						}
					}
					
					result = result + checkResult;
				}
			}	
		}
		
		return result;
	}

	public List<DragonTigerTableGame> searchStartTime(long dragonTigerTableSeq) {
		
		return dragonTigerDBAdapter.searchTableGameByTable(dragonTigerTableSeq);
	}

	/**
	 * Each non-tie round after the first wins the current stake if it repeats the previous non-tie
	 * round; otherwise it loses the stake and advances to the next one, wrapping past the end.
	 * Betting {10,20} on D,D,G,G gives +10−10+20 = 20. betting must be non-empty once two non-tie
	 * rounds exist.
	 */
	public int calculateOneBettingRuleSame(int[] betting) {

		int result = 0;
		
	    int bettingIndex = 0;
	    String firstValue = "";
	    
		for (int i = 0; i < numberList.size(); i++) {
			DragonTigerTableNumber number = numberList.get(i);

			String lastValue = number.getValue();
			
			if (firstValue.length() > 0) {
				if (lastValue.equals("T")) {
					continue;
				}
			
				if (lastValue.equals(firstValue)) {
					result = result + betting[bettingIndex];	
				} else {
					result = result - betting[bettingIndex];
					
					bettingIndex++;
				}
				
				if (bettingIndex == betting.length) {
					bettingIndex = 0;
				}
			}
			
			if (!lastValue.equals("T")) {
				firstValue = lastValue;
			}
		}
		
		return result;
	}
	
	/**
	 * Adds 1 for each non-tie round that differs from the previous non-tie round and subtracts 1
	 * for each repeat, so D,G,G,T,D gives 1.
	 */
	public int calculateOneDifferent() {
		
		int result = 0;
		
	    String firstValue = "";
	    
		for (int i = 0; i < numberList.size(); i++) {
			DragonTigerTableNumber number = numberList.get(i);

			String lastValue = number.getValue();
			
			if (firstValue.length() > 0) {
				if (lastValue.equals("T")) {
					continue;
				}
			
				if (!lastValue.equals(firstValue)) {
					result++;					
				} else {
					result--;					
				}
			}
			
			if (!lastValue.equals("T")) {
				firstValue = lastValue;
			}
		}
		
		return result;
	}
	
	/**
	 * Mirror of calculateOneBettingRuleSame: a change wins the stake, and a repeat loses it and
	 * advances the index.
	 */
	public int calculateOneBettingRuleDifferent(int[] betting) {

		int result = 0;
		
	    int bettingIndex = 0;
	    String firstValue = "";
	    
		for (int i = 0; i < numberList.size(); i++) {
			DragonTigerTableNumber number = numberList.get(i);

			String lastValue = number.getValue();
			
			if (firstValue.length() > 0) {
				if (lastValue.equals("T")) {
					continue;
				}
			
				if (!lastValue.equals(firstValue)) {
					result = result + betting[bettingIndex];					
				} else {
					result = result - betting[bettingIndex];
					
					bettingIndex++;
				}
				
				if (bettingIndex == betting.length) {
					bettingIndex = 0;
				}
			}
			
			if (!lastValue.equals("T")) {
				firstValue = lastValue;
			}
		}
		
		return result;
	}
	
	/**
	 * Starts at 1, subtracts 1 for each single-round run and adds 1 for each longer run. Ties
	 * count toward length, so [D,D,T], [G,T], [D] gives 2.
	 */
	public int calculateSecond(List<List<DragonTigerTableNumber>> datas) {
		
		int result = 1;
		
		for (List<DragonTigerTableNumber> subList : datas) {
			if (subList.size() == 1) {
				result--;
			} else if (!subList.isEmpty()) {
				result++;
			}
		}
		
		return result;
	}

    /**
     * A single-round run loses the current stake and advances the index. A longer run wins the
     * stake and advances only if its second round is not a tie. Betting {10,20} on [D,D,T], [G,T],
     * [D] gives 1+10−20 = −9.
     */
    public int calculateSecondBettingRule(int[] betting, List<List<DragonTigerTableNumber>> datas) {

		int result = 1;
		
		int bettingIndex = 0;
		
		for (List<DragonTigerTableNumber> subList : datas) {
			if (subList.size() == 1) {
				result = result - betting[bettingIndex];
				
				bettingIndex++;
			} else if (!subList.isEmpty()) {
				
				if (!subList.get(1).getValue().equals("T")) {
					result = result + betting[bettingIndex];
					
					bettingIndex++;
				}
			}
			
			if (bettingIndex == betting.length) {
				bettingIndex = 0;
			}
		}
		
		return result;
    }
    
    /**
     * Produces one boolean for each non-tie round of each run from index rowCount on, judged
     * against the run rowCount positions earlier, and groups consecutive equal booleans. Ties are
     * stripped only from the fresh lists returned by generateDatas, not from numberList.
     */
    public List<List<Boolean>> generateChina(int rowCount) {
    	List<List<DragonTigerTableNumber>> dragonTigerDatas = generateDatas();
		List<List<Boolean>> chinaParent = new ArrayList<List<Boolean>>();
		
		List<Boolean> chinaChild = new ArrayList<Boolean>();
		
		Boolean lastResult = null;
		
		for (int i = rowCount; i < dragonTigerDatas.size(); i++) {
			
			List<DragonTigerTableNumber> lastDt = dragonTigerDatas.get(i);
			for (Iterator<DragonTigerTableNumber> iterator = lastDt.iterator(); iterator
					.hasNext();) {
				if (iterator.next().getValue().equals("T")) {
					iterator.remove();
				}
			}
			List<DragonTigerTableNumber> currentDt = dragonTigerDatas.get(i - rowCount);
			for (Iterator<DragonTigerTableNumber> iterator = currentDt.iterator(); iterator
					.hasNext();) {
				if (iterator.next().getValue().equals("T")) {
					iterator.remove();
				}
			}
			
				// 将上面一张表每一列的列数与再上面一张表对应的列数相比较
			for (int ii = 0; ii < lastDt.size(); ii++) {

				// The run at i - rowCount - 1, which is read below when ii == 0, would be index -1
				// here.
				if (i == rowCount && ii == 0) {
					// 第一张表第一个不比较
					continue;
				}
				
				boolean result = true;
				
				
				// The result is false when run i-1 and run i-rowCount-1 differ in length.
				if (ii == 0){
					
					List<DragonTigerTableNumber> lastlastDt = dragonTigerDatas.get(i - 1);
					for (Iterator<DragonTigerTableNumber> iterator = lastlastDt.iterator(); iterator
							.hasNext();) {
						if (iterator.next().getValue().equals("T")) {
							iterator.remove();
						}
					}
					
					List<DragonTigerTableNumber> lastCurrentDt = dragonTigerDatas.get(i - rowCount - 1);
					for (Iterator<DragonTigerTableNumber> iterator = lastCurrentDt.iterator(); iterator
							.hasNext();) {
						if (iterator.next().getValue().equals("T")) {
							iterator.remove();
						}
					}
					
					
					if (lastlastDt.size() != lastCurrentDt.size()) {
						result = false;
					}
				} else if ((ii + 1) > currentDt.size() && (ii - currentDt.size()) == 0){
					result = false;
				}
				
				// A change of value closes the current group.
				if (lastResult != null && lastResult != result) {
					chinaParent.add(chinaChild);
					chinaChild = new ArrayList<Boolean>();									
				}
				
				chinaChild.add(result);
				lastResult = result;
			}
		}
		
		if (chinaChild.size() > 0) {
			chinaParent.add(chinaChild);
		}
		
		return chinaParent;
	}
}
