/*
 * Contract for a command run against a View with typed arguments; each nested argument class
 * carries only the Bundle set through setArguments, so the subclasses differ by type alone.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;

public interface AccessibilityViewCommand {
    boolean performCommand(View view, CommandArgumentsBase commandArgumentsBase);

    abstract class CommandArgumentsBase {
        /**
         * Package-private, and null until setArguments is called.
         */
        Bundle arguments;

        public void setArguments(Bundle arguments) {
            this.arguments = arguments;
        }
    }

    final class ScrollForwardCommand extends CommandArgumentsBase {

    }

    final class ClearTextCommand extends CommandArgumentsBase {

    }

    final class ScrollUpCommand extends CommandArgumentsBase {

    }

    final class ShowTooltipCommand extends CommandArgumentsBase {

    }

    final class ScrollDownCommand extends CommandArgumentsBase {

    }

    final class SetTextCommand extends CommandArgumentsBase {

    }

    final class ScrollBackwardCommand extends CommandArgumentsBase {

    }
}
