/*
 * Shows a single button in a panel; pressing it toggles a separate Frame window whose contents
 * callers add with Badd and then size with finishadd. The window opens at the panel's screen
 * position. The in flag records whether it is showing, so the button and a press on the window's
 * close label share one toggle. The button text turns red while the window is open.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class AppletMenu extends Panel implements MouseMotionListener, MouseListener, ActionListener   {
	Color		blanchedalmond=new Color((float)1.0,(float)0.921569,(float)0.803922);
	Color		teal=new Color((float)0.0,(float)0.501961,(float)0.501961);
	Button		name;
	Frame		bfield;
	/**
	 * True while bfield is shown; each toggle flips it and passes it straight to setVisible.
	 */
	boolean		in;
	Label		mname;
	public AppletMenu(String L1,int gridrow,int gridwidth) {
		super();
		bfield=new Frame();
		name=new Button(L1);
		name.setFont(new Font("TimesRoman",Font.PLAIN,12));
		// One row more than gridrow, so the close label, added first, keeps its own cell ahead of
		// the components added later.
		bfield.setLayout(new GridLayout((gridrow+1),gridwidth));
		String s="Close "+L1+" Window";
		mname=new Label(s);
		mname.setFont(new Font("TimesRoman",Font.ITALIC,12));
		mname.addMouseListener(this);
		mname.addMouseMotionListener(this);
		bfield.add(mname);
		in=false;
		name.addActionListener(this);
		add(name);
		setForeground(teal);
		setBackground(blanchedalmond);
		bfield.setForeground(teal);
		bfield.setBackground(blanchedalmond);
		bfield.setTitle(L1);
	}
	public void Badd(Component c) {
		bfield.add(c);
	}
	public void finishadd() {
		bfield.pack();
	}
	public void actionPerformed(ActionEvent ev) {
		System.out.println(ev.getSource());
		if(!in) {
			in=true;
			bfield.setLocation(getLocationOnScreen());
			bfield.setVisible(in);
			bfield.show();
			name.setForeground(Color.red);
		}
		else {
			in=false;
			bfield.setVisible(in);
			name.setForeground(teal);
		}
	}
	
	/**
	 * Same toggle as actionPerformed, reached by pressing the close label; a press while the
	 * window is open hides it and restores the teal button text.
	 */
	public void mousePressed(MouseEvent e)	{
		if(!in)	{
			in=true;
			bfield.setLocation(getLocationOnScreen());
			bfield.setVisible(in);
			bfield.show();
			name.setForeground(Color.red);
		}
		else {
			in=false;
			bfield.setVisible(in);
			name.setForeground(teal);
		}
	}
	public void mouseEntered(MouseEvent e){}
	public void mouseClicked(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseDragged(MouseEvent e){}
	public void mouseMoved(MouseEvent e){}
}
