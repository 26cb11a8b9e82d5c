package f.f.c;

/**
 * Receives the result of a task.
 */
public interface Callback<DATA> {
	/**
	 * DATA is whatever type the task produces; the interface fixes no thread.
	 */
	void onResult(DATA data);
}
