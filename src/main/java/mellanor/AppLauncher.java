/*
 * Builds the main window, centres it, attaches an exit listener and shows it when run.
 */
package mellanor;

import javax.swing.JFrame;

final class AppLauncher implements Runnable {

    @Override
    public void run() {
        final JFrame mainWindow = new MellaNor();

        // A null argument centres the window on the screen.
        mainWindow.setLocationRelativeTo(null);
        mainWindow.addWindowListener(new ExitListener(this));
        mainWindow.setVisible(true);
    }
}
