/*
 * Loads and instantiates a named class through the system class loader, so a runtime too old for
 * that class's bytecode shows up here as UnsupportedClassVersionError. That error shows a dialog
 * and exits with status -1, while the other loading failures only print a stack trace.
 */
package net.sf.talvito;

import javax.swing.JOptionPane;

public abstract class JREVersionSafeStarter {
	public JREVersionSafeStarter(String classname, String applicationName){
		try {
			ClassLoader.getSystemClassLoader().loadClass(classname).newInstance();
		} catch(UnsupportedClassVersionError error){
			// Catch this particular error here and show a nice JOptionPane!
			JOptionPane.showMessageDialog(null, "Your Java Runtime Environment (JRE) is outdated.\n" + 
					applicationName + " requires you to upgrade your JRE to version 5.0 or higher.\n" +
					"See http://java.com/download.", "Outdated Java runtime", JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		} catch (InstantiationException exc) {
			exc.printStackTrace();
		} catch (IllegalAccessException exc) {
			exc.printStackTrace();
		} catch (ClassNotFoundException exc) {
			exc.printStackTrace();
		}
	}
}
