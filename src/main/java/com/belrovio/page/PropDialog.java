package com.belrovio.page;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A modal dialog showing a page with OK and Cancel. OK saves the page model and closes the dialog,
 * or keeps it open and names the value that is missing; Cancel closes it and saves nothing.
 */
public class PropDialog extends JDialog implements ActionListener
{
    PageModel _model;
    JButton _okButton = new JButton("OK");
    JButton _cancelButton = new JButton("Cancel");
    JLabel _message = new JLabel(" ");

    public PropDialog(Frame frame, PageUI page, PageModel model)
    {
        super(frame, true);
        _model = model;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(page, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(_message, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(_okButton);
        buttons.add(_cancelButton);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(south, BorderLayout.SOUTH);
        _okButton.addActionListener(this);
        _cancelButton.addActionListener(this);
        getRootPane().setDefaultButton(_okButton);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == _okButton)
        {
            Object[] missing = _model.saveAttributes();
            if (missing != null)
            {
                _message.setText("Please give a value for " + missing[0] + ".");
                pack();
                return;
            }
        }
        dispose();
    }
}
