/*
 * Plain mutable record of one plant: an id, two titles, six text fields and three more int fields,
 * each with a getter and setter that only read or write it. A new instance holds null for every
 * string and 0 for every int until a setter runs, so reading before filling gives those defaults.
 * There is no validation, equality or toString.
 */
package ir.soldeno.mankan.Library;

/**
 * One row of the plants table (Plants.db), as DatabaseHandler_Plants fills it.
 */
public class plants {

	private int id;
	private String title_fa;
	private String title_en;
	private String plant_adv;
	private String plant_dis;
	private String plant_use;
	private String plant_nat;
	private String plant_key;
	private String plant_des;
	/**
	 * Stored as a plain int like pregnant and baby; nothing here limits any of the three to
	 * particular values.
	 */
	private int bookmarked;
	private int pregnant;
	private int baby;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle_fa() {
		return title_fa;
	}

	public void setTitle_fa(String title_fa) {
		this.title_fa = title_fa;
	}

	public String getTitle_en() {
		return title_en;
	}

	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}

	public String getPlant_adv() {
		return plant_adv;
	}

	public void setPlant_adv(String plant_adv) {
		this.plant_adv = plant_adv;
	}

	public String getPlant_dis() {
		return plant_dis;
	}

	public void setPlant_dis(String plant_dis) {
		this.plant_dis = plant_dis;
	}

	public String getPlant_use() {
		return plant_use;
	}

	public void setPlant_use(String plant_use) {
		this.plant_use = plant_use;
	}

	public String getPlant_nat() {
		return plant_nat;
	}

	public void setPlant_nat(String plant_nat) {
		this.plant_nat = plant_nat;
	}

	public String getPlant_key() {
		return plant_key;
	}

	public void setPlant_key(String plant_key) {
		this.plant_key = plant_key;
	}

	public String getPlant_des() {
		return plant_des;
	}

	public void setPlant_des(String plant_des) {
		this.plant_des = plant_des;
	}

	public int getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(int bookmarked) {
		this.bookmarked = bookmarked;
	}

	public int getPregnant() {
		return pregnant;
	}

	public void setPregnant(int pregnant) {
		this.pregnant = pregnant;
	}

	public int getBaby() {
		return baby;
	}

	public void setBaby(int baby) {
		this.baby = baby;
	}

}
