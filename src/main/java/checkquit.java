/*
 * Yes/no dialog asking whether to exit: Yes ends the program through System.exit(0), while No
 * hides and disposes the dialog so the owner frame carries on.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class checkquit extends Dialog implements ActionListener
{
    Button Yes,No;
    Label   quitlabel;
    Panel   quitpanel;
    Frame ff;
    public checkquit(Frame f)
    {
        super(f,"checkquit",false);
	ff=f;
        Yes  =new Button("Yes");
        No  =new Button("No");

	Yes.setFont(new Font("TimesRoman",Font.ITALIC,24));
	No.setFont(new Font("TimesRoman",Font.ITALIC,24));

        quitlabel  =new Label("Do you want to exit ?");
	quitlabel.setFont(new Font("TimesRoman",Font.ITALIC,24));
	

        quitpanel = new Panel();
        quitpanel.add(Yes );
        quitpanel.add(No);

        Yes.addActionListener(this);
        No.addActionListener(this);

        // Overrides the false modal flag given to super, so setVisible(true) blocks the caller
        // until a button closes the dialog.
        setModal(true);

        this.setForeground(Color.black);
        this.setBackground(Color.white );

        this.setLayout(new GridLayout(2,1));

        add(quitlabel)   ;
        add(quitpanel)   ;
 
        this.setLocation(200, 200);
        // Sizes the two-row grid to fit the label and the button row in their 24-point fonts.
        pack();
    }
    public void actionPerformed(ActionEvent ae)
    {
        if(ae.getSource() == Yes )
	{
		System.exit(0);
	}
        if(ae.getSource() == No)
        {
            this.setVisible(false);
            this.dispose();
        }
    }
}
