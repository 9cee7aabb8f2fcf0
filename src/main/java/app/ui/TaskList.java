package app.ui;

import bp.q_2;

import java.util.ArrayList;

final class TaskList {
    private final ArrayList items;

    public TaskList() {
        this.items = new ArrayList();
    }

    // Runs the tasks from the last one to the first one.
    public final void runAll() {
        int index = q_2.n(this.items);
        // A negative start index skips the loop, so nothing runs.
        if (0 <= index) {
            do {
                ((Task) this.items.get(index)).run();
                index--;
            } while (0 <= index);
        }
    }
}
