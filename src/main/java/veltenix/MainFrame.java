/*
 * Runs the main application window: it builds the menus, the frequency and bandwidth selectors,
 * the two plot panels and the venue, system-design and plot buttons. One shared DreamlineData
 * model, held in _dreamlineData, is read and changed by every handler. Edits arrive from menu
 * items, from mouse gestures on the main plot and from dataChangeReceived events. Each route
 * changes the model, then calls updateDrawing or updateDrawing_sync, which recompute the speaker
 * angles and array data before repainting. setData loads a new model into the controls while a
 * flag mutes the combo listeners. A 250 ms timer delays the heavier redraw steps during rapid
 * rigging edits.
 */
package veltenix;

import de.muntjak.tinylookandfeel.Theme;

import veltenix.arraydata.ArrayDataObjects;
import veltenix.auxutil.AuxDataChange;
import veltenix.auxutil.AuxDataChangeEvent;
import veltenix.auxutil.AuxDataChangeListener;
import veltenix.print.PrintPreview;
import veltenix.print.PrintablesUtil;
import veltenix.print.Printer;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilUnits;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Implements AuxDataChangeListener; dataChangeReceived is the single entry point that sends each
 * kind of reported change to the matching update method further down.
 */
public class MainFrame extends javax.swing.JFrame implements AuxDataChangeListener {
    
    //
    // ---------------------------------------------------------------------------------------------
    //
    
    /** Creates new form MainFrame */
    public MainFrame() {
        // Use a tiny style frame
        JFrame.setDefaultLookAndFeelDecorated(true);
        // The components must exist before glwInitComponents runs, because it hands this frame to
        // dreamlinePlotPanel and sets an icon on a menu item that initComponents creates.
        initComponents();
        glwInitComponents();
        
        // The theme is loaded after every component exists; setTheme then refreshes the whole
        // component tree so widgets that are already built pick it up.
        initLookAndFeel();

        // Makes the grid-bag panel the content pane itself, so the AbsoluteLayout position that
        // initComponents gave it inside the old content pane no longer applies.
        setContentPane(mainFramePanel1);

        // Replaces the default model created in glwInitComponents with the settings read at
        // startup; WriteSettingsOnExit writes them back on Exit or when the window closes.
        _dreamlineData = DreamlineData.ReadSettingsStartup();
        
        // setData has to follow the model assignment: it selects the combo entries that match this
        // model, sets the window title and recomputes the angles and rigging angle from it.
        setData();
        updateDrawing();
        
        // Sizes the frame to the new content pane's preferred size (980 x 700 for mainFramePanel1,
        // plus menu bar and borders). The 1000 x 650 minimum set in initComponents still holds, so
        // the width cannot end up below 1000.
        pack();
    }
    
    //
    // ---------------------------------------------------------------------------------------------
    //
    
    private void initLookAndFeel()
    {
        // This default only affects JFrames constructed after the call, not this frame, whose
        // decoration was settled when it was created.
        JFrame.setDefaultLookAndFeelDecorated(true); 

        try 
        {
            String setTheme = "/veltenix/config/VelteNix20090826A.theme";
            // If anything in this block throws, the catch below prints one line and the frame
            // carries on with whatever look and feel is already installed.
            InputStream inputStream = getClass().getResourceAsStream(setTheme); 

            // the theme is loaded from a file, so copy the resource to a temporary one
            String tempFileName = "/temp.theme";
            
            // Theme.loadTheme takes a File, so the classpath stream is first written out to the
            // file named by tempFileName and then opened from there.
            UtilGeneral.WriteInputStreamToTempFile(inputStream, tempFileName);
            File f = new File(tempFileName);
    
            if(f == null) return;
    
    
            // loadTheme reports whether the file could be read as a TinyLaF theme. On false an
            // error dialog is shown and the method returns without touching the installed look and
            // feel.
            boolean fileOK = Theme.loadTheme(f);
    
                if(!fileOK) {
                    JOptionPane.showMessageDialog(this, "This file is not a valid TinyLaF theme.", "Error loading file", JOptionPane.ERROR_MESSAGE);
                    return;
                }
    
                // Reached only after a successful load; it reinstalls the look and feel and
                // refreshes this frame so the new theme colours appear.
                setTheme(3);
            
            
        }
        catch(Exception e) {
            // Any failure in loading or applying the theme only prints to the console;
            // construction of the frame continues.
            System.out.println("de.muntjak.tinylookandfeel.TinyLookAndFeel failed to initialize");
        }
    }
    
    /**
     * Re-installs the look and feel that UIManager currently holds, then walks this frame's
     * component tree with updateComponentTreeUI so components created earlier adopt the theme just
     * loaded. A failure in setLookAndFeel is printed, and the tree is still refreshed afterwards.
     */
    private void setTheme(int style) {
        
        
        LookAndFeel laf = UIManager.getLookAndFeel();

        try {
            UIManager.setLookAndFeel(laf);
        }
        catch(Exception ex) {
            System.err.println(ex.toString());
        }
        
        SwingUtilities.updateComponentTreeUI(this);
    }

    //
    // --------------------------------------------------------------------------------------------------------
    //
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        mainFramePanel1 = new PanelMainFrame();
        dreamlinePlotSPLPanel = new PanelPlotSPL();
        jSeparator7 = new javax.swing.JSeparator();
        panelMetalBackground4 = new PanelMetalBackground();
        infoButtonDialogVenue = new InfoButtonDialog();
        infoButtonDialogSystemDesign = new InfoButtonDialog();
        panelMetalBackground5 = new PanelMetalBackground();
        jComboBoxBandwidth = new javax.swing.JComboBox<>();
        jComboBoxFrequencies = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        infoButtonDialogPlot = new InfoButtonDialog();
        dreamlinePlotPanel = new PanelPlotMain();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenuFile = new javax.swing.JMenu();
        jMenuItemFileOpen = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jMenuItemFileSaveAs = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        jMenuItemFilePrint = new javax.swing.JMenuItem();
        jMenuItemFilePrintPreview = new javax.swing.JMenuItem();
        jMenuItemFilePageSetup = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        jMenuItemFileExit = new javax.swing.JMenuItem();
        jMenuSettings = new javax.swing.JMenu();
        jMenuSettingsLanguage = new javax.swing.JMenu();
        jCheckBoxMenuItemLanguageDutch = new javax.swing.JCheckBoxMenuItem();
        jCheckBoxMenuItemLanguageEnglish = new javax.swing.JCheckBoxMenuItem();
        jCheckBoxMenuItemLanguageGerman = new javax.swing.JCheckBoxMenuItem();
        jMenuSettingsUnits = new javax.swing.JMenu();
        jCheckBoxMenuItemUnitsMetric = new javax.swing.JCheckBoxMenuItem();
        jCheckBoxMenuItemUnitsImperial = new javax.swing.JCheckBoxMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        jMenuItemSettingsProjectInfo = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        jMenuItemSettingsReferenceDistance = new javax.swing.JMenuItem();
        jMenuItemSettingsSplLevels = new javax.swing.JMenuItem();
        jMenuView = new javax.swing.JMenu();
        jMenuItemViewTopView = new javax.swing.JMenuItem();
        jMenuItemViewProjectAndTechnicalView = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator8 = new javax.swing.JPopupMenu.Separator();
        jMenuItemEqDialog = new javax.swing.JMenuItem();
        jMenuHelp = new javax.swing.JMenu();
        jMenuItemHelpAbout = new javax.swing.JMenuItem();
        jMenuItemOpenHelp = new javax.swing.JMenuItem();

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );

        // Closing the window ends the JVM. JFrame runs the window listeners first, so
        // formWindowClosing has already saved the settings when the exit happens.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("VelteNix 1.0");
        setBackground(java.awt.Color.lightGray);
        setFont(new java.awt.Font("Arial", 0, 18));
        // Lower bound on the window size; neither pack nor the user can shrink the frame below
        // 1000 x 650.
        setMinimumSize(new java.awt.Dimension(1000, 650));
        // Opening the window redraws both plots; closing it writes the settings to disk.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        // Every resize redraws both plot panels from the current model through
        // formComponentResized, so the plots follow the new panel sizes.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        mainFramePanel1.setInheritsPopupMenu(true);
        mainFramePanel1.setPreferredSize(new java.awt.Dimension(980, 700));
        mainFramePanel1.setRequestFocusEnabled(false);

        dreamlinePlotSPLPanel.setBackground(new java.awt.Color(255, 255, 255));

        org.jdesktop.layout.GroupLayout dreamlinePlotSPLPanelLayout = new org.jdesktop.layout.GroupLayout(dreamlinePlotSPLPanel);
        dreamlinePlotSPLPanel.setLayout(dreamlinePlotSPLPanelLayout);
        dreamlinePlotSPLPanelLayout.setHorizontalGroup(
            dreamlinePlotSPLPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(dreamlinePlotSPLPanelLayout.createSequentialGroup()
                .add(168, 168, 168)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(713, Short.MAX_VALUE))
        );
        dreamlinePlotSPLPanelLayout.setVerticalGroup(
            dreamlinePlotSPLPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(dreamlinePlotSPLPanelLayout.createSequentialGroup()
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(164, Short.MAX_VALUE))
        );

        // Grid of mainFramePanel1: the SPL plot fills row 0 across both columns with weighty 0.6,
        // the main plot fills row 1 across both columns with weighty 1.0, and the two button bars
        // share row 4. Extra height therefore goes to the two plots in a 0.6 to 1.0 ratio, and the
        // button bars keep their preferred height.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 915;
        gridBagConstraints.ipady = 80;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.6;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        mainFramePanel1.add(dreamlinePlotSPLPanel, gridBagConstraints);

        panelMetalBackground4.setLayout(new java.awt.GridBagLayout());

        infoButtonDialogVenue.setText("  Venue");
        infoButtonDialogVenue.setToolTipText("");
        infoButtonDialogVenue.setFont(new java.awt.Font("Tahoma", 1, 16));
        infoButtonDialogVenue.setInformationText("<HTML>\n<HEAD>\n</HEAD>\n<BODY LA<HTML>\n<HEAD>\n</HEAD>\n<BODY LANG=\"en-US\" DIR=\"LTR\">\n<TABLE WIDTH=450 BORDER=0 CELLPADDING=2 CELLSPACING=0 STYLE=\"page-break-before: always\">\n\t\n\t<TR>\n\t\t<TD COLSPAN=2 WIDTH=450 BGCOLOR=\"#ffff00\">\n\t\t\t<P><B>Click to open Venue window</B> \n\t\t\t</P>\n\t\t</TD>\n\t</TR>\n\t<TR>\n\t\t<TD WIDTH=130 BGCOLOR=\"#ffa500\">\n\t\t\t<P><B>Venue:</B> \n\t\t\t</P>\n\t\t\t<UL>\n\t\t\t\t<LI><P STYLE=\"margin-bottom: 0cm\">Audience floor<BR>balcony\n\t\t\t\t1<BR>balcony 2</P>\n\t\t\t\t<LI><P>Stage \n\t\t\t\t</P>\n\t\t\t</UL>\n\t\t</TD>\n\t\t<TD WIDTH=310 BGCOLOR=\"#eeeeee\">\n\t\t\t<P>The venue settings define the audience areas and stage of the\n\t\t\tauditorium where the performance is held.</P>\n\t\t\t<P>In SPArC the user can specify positions and slopes for up to 3\n\t\t\taudience areas.</P>\n\t\t\t<P>The stage can be defined by setting its depth and height. \n\t\t\t</P>\n\t\t</TD>\n\t</TR>\n</TABLE>\n</BODY>\n</HTML>");
        infoButtonDialogVenue.setMargin(new java.awt.Insets(2, 2, 2, 14));
        infoButtonDialogVenue.setMaximumSize(new java.awt.Dimension(36, 32767));
        infoButtonDialogVenue.setMinimumSize(new java.awt.Dimension(36, 28));
        infoButtonDialogVenue.setName("<HTML>\n<HEAD>\n</HEAD>\n<BODY LANG=\"en-US\" DIR=\"LTR\">\n<TABLE WIDTH=450 BORDER=0 CELLPADDING=2 CELLSPACING=0 STYLE=\"page-break-before: always\">\n\t\n\t<TR>\n\t\t<TD COLSPAN=2 WIDTH=450 BGCOLOR=\"#ffff00\">\n\t\t\t<P><B>Click to open System Design window</B> \n\t\t\t</P>\n\t\t</TD>\n\t</TR>\n\t<TR>\n\t\t<TD WIDTH=130 BGCOLOR=\"#ffa500\">\n\t\t\t<P><B>System:</B> \n\t\t\t</P>\n\t\t\t<UL>\n\t\t\t\t<LI><P STYLE=\"margin-bottom: 0cm\">Array<BR>type<BR>angles</P>\n\t\t\t\t<LI><P>Rigging<BR>hoist-type<BR>position<BR>angle \n\t\t\t\t</P>\n\t\t\t</UL>\n\t\t</TD>\n\t\t<TD WIDTH=310 BGCOLOR=\"#eeeeee\">\n\t\t\t<P>The parameters for the complete array system can be set via the\n\t\t\tSystem design window.</P>\n\t\t\t<P>In SPArC these parameters comprise: array-type, number of\n\t\t\tloudspeaker elements and relative cabinet angles. \n\t\t\t</P>\n\t\t\t<P>The rigging is specified by: position and angle and hoist-type.\n\t\t\t\t\t\t</P>\n\t\t</TD>\n\t</TR>\n</TABLE>\n</BODY>\n</HTML>");
        infoButtonDialogVenue.setPreferredSize(new java.awt.Dimension(36, 28));
        infoButtonDialogVenue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                infoButtonDialogVenueActionPerformed(evt);
            }
        });
        // The Venue button takes column 0 and the System design button column 1 of their bar;
        // weightx 0.4 and 0.6 split the bar's spare width between them in that ratio.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 83;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.4;
        gridBagConstraints.insets = new java.awt.Insets(12, 15, 12, 0);
        panelMetalBackground4.add(infoButtonDialogVenue, gridBagConstraints);

        infoButtonDialogSystemDesign.setFont(new java.awt.Font("Tahoma", 1, 16));
        infoButtonDialogSystemDesign.setInformationText("<HTML>\n<HEAD>\n</HEAD>\n<BODY LANG=\"en-US\" DIR=\"LTR\">\n<TABLE WIDTH=450 BORDER=0 CELLPADDING=2 CELLSPACING=0 STYLE=\"page-break-before: always\">\n\t\n\t<TR>\n\t\t<TD COLSPAN=2 WIDTH=450 BGCOLOR=\"#ffff00\">\n\t\t\t<P><B>Click to open System Design window</B> \n\t\t\t</P>\n\t\t</TD>\n\t</TR>\n\t<TR>\n\t\t<TD WIDTH=130 BGCOLOR=\"#ffa500\">\n\t\t\t<P><B>System:</B> \n\t\t\t</P>\n\t\t\t<UL>\n\t\t\t\t<LI><P STYLE=\"margin-bottom: 0cm\">Array<BR>type<BR>angles</P>\n\t\t\t\t<LI><P>Rigging<BR>hoist-type<BR>position<BR>angle \n\t\t\t\t</P>\n\t\t\t</UL>\n\t\t</TD>\n\t\t<TD WIDTH=310 BGCOLOR=\"#eeeeee\">\n\t\t\t<P>The parameters for the complete array system can be set via the\n\t\t\tSystem design window.</P>\n\t\t\t<P>In SPArC these parameters comprise: array-type, number of\n\t\t\tloudspeaker elements and relative cabinet angles. \n\t\t\t</P>\n\t\t\t<P>The rigging is specified by: position and angle and hoist-type.\n\t\t\t\t\t\t</P>\n\t\t</TD>\n\t</TR>\n</TABLE>\n</BODY>\n</HTML>");
        infoButtonDialogSystemDesign.setLabel("  System design");
        infoButtonDialogSystemDesign.setMargin(new java.awt.Insets(2, 2, 2, 14));
        infoButtonDialogSystemDesign.setMaximumSize(new java.awt.Dimension(36, 32767));
        infoButtonDialogSystemDesign.setMinimumSize(new java.awt.Dimension(36, 28));
        infoButtonDialogSystemDesign.setName("<HTML>\n<HEAD>\n</HEAD>\n<BODY LANG=\"en-US\" DIR=\"LTR\">\n<TABLE WIDTH=450 BORDER=0 CELLPADDING=2 CELLSPACING=0 STYLE=\"page-break-before: always\">\n\t\n\t<TR>\n\t\t<TD COLSPAN=2 WIDTH=450 BGCOLOR=\"#ffff00\">\n\t\t\t<P><B>Click to open System Design window</B> \n\t\t\t</P>\n\t\t</TD>\n\t</TR>\n\t<TR>\n\t\t<TD WIDTH=130 BGCOLOR=\"#ffa500\">\n\t\t\t<P><B>System:</B> \n\t\t\t</P>\n\t\t\t<UL>\n\t\t\t\t<LI><P STYLE=\"margin-bottom: 0cm\">Array<BR>type<BR>angles</P>\n\t\t\t\t<LI><P>Rigging<BR>hoist-type<BR>position<BR>angle \n\t\t\t\t</P>\n\t\t\t</UL>\n\t\t</TD>\n\t\t<TD WIDTH=310 BGCOLOR=\"#eeeeee\">\n\t\t\t<P>The parameters for the complete array system can be set via the\n\t\t\tSystem design window.</P>\n\t\t\t<P>In SPArC these parameters comprise: array-type, number of\n\t\t\tloudspeaker elements and relative cabinet angles. \n\t\t\t</P>\n\t\t\t<P>The rigging is specified by: position and angle and hoist-type.\n\t\t\t\t\t\t</P>\n\t\t</TD>\n\t</TR>\n</TABLE>\n</BODY>\n</HTML>");
        infoButtonDialogSystemDesign.setPreferredSize(new java.awt.Dimension(36, 28));
        infoButtonDialogSystemDesign.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                infoButtonDialogSystemDesignActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 129;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 0.6;
        gridBagConstraints.insets = new java.awt.Insets(12, 15, 12, 10);
        panelMetalBackground4.add(infoButtonDialogSystemDesign, gridBagConstraints);

        // The venue and system-design bar sits at column 0 of row 4 with weightx 0.4; the
        // frequency, bandwidth and plot bar is placed at column 1 of the same row with weightx
        // 0.6.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 0.4;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        mainFramePanel1.add(panelMetalBackground4, gridBagConstraints);

        panelMetalBackground5.setLayout(new java.awt.GridBagLayout());

        // The derived font clears italic and bold and adds 5 points to the current size; most menu
        // items below reuse the same expression.
        jComboBoxBandwidth.setFont(jComboBoxBandwidth.getFont().deriveFont(jComboBoxBandwidth.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jComboBoxBandwidth.getFont().getSize()+5));
        // Both labels are turned into a band count by DataBandwidth.OctaveString2BandFrequencies,
        // in the item listener and in setData, so a new label must be one that method can parse.
        jComboBoxBandwidth.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1/3 octave", "3 octaves" }));
        // Index 1 selects "3 octaves" as the starting bandwidth; setData later selects the entry
        // that matches the loaded model.
        jComboBoxBandwidth.setSelectedIndex(1);
        jComboBoxBandwidth.setToolTipText("select SPL smoothing bandwidth");
        jComboBoxBandwidth.setMinimumSize(new java.awt.Dimension(58, 41));
        jComboBoxBandwidth.setPreferredSize(new java.awt.Dimension(62, 41));
        // Selection changes reach jComboBoxBandwidthItemStateChanged, which ignores them while
        // setData is filling in the controls.
        jComboBoxBandwidth.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxBandwidthItemStateChanged(evt);
            }
        });
        // Bar layout from left to right: column 0 Frequency label, 1 frequency combo, 2 Bandwidth
        // label, 3 bandwidth combo, 4 Plot button.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 72;
        gridBagConstraints.ipady = -13;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new java.awt.Insets(12, 4, 12, 0);
        panelMetalBackground5.add(jComboBoxBandwidth, gridBagConstraints);

        jComboBoxFrequencies.setFont(jComboBoxFrequencies.getFont().deriveFont(jComboBoxFrequencies.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jComboBoxFrequencies.getFont().getSize()+5));
        // Third-octave centre frequencies from 50 Hz to 20 kHz, 27 entries, with a decimal comma
        // in labels such as "1,25 kHz". UtilGeneral.parseFrequencyString turns each label into an
        // integer, so new entries must use the same pattern.
        jComboBoxFrequencies.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "50 Hz", "63 Hz", "80 Hz", "100 Hz", "125 Hz", "160 Hz", "200 Hz", "250 Hz", "315 Hz", "400 Hz", "500 Hz", "630 Hz", "800 Hz", "1 kHz", "1,25 kHz", "1,6 kHz", "2 kHz", "2,5 kHz", "3,15 kHz", "4 kHz", "5 kHz", "6,3 kHz", "8 kHz", "10 kHz", "12,5 kHz", "16 kHz", "20 kHz" }));
        // Index 10 is "500 Hz", counting 50, 63, 80, 100, 125, 160, 200, 250, 315, 400, 500.
        // setData replaces this choice when a label parses to the model's centre frequency.
        jComboBoxFrequencies.setSelectedIndex(10);
        jComboBoxFrequencies.setToolTipText("select frequency for SPL plot");
        jComboBoxFrequencies.setMinimumSize(new java.awt.Dimension(58, 41));
        jComboBoxFrequencies.setPreferredSize(new java.awt.Dimension(62, 41));
        jComboBoxFrequencies.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxFrequenciesItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 67;
        gridBagConstraints.ipady = -13;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new java.awt.Insets(12, 5, 12, 0);
        panelMetalBackground5.add(jComboBoxFrequencies, gridBagConstraints);

        jLabel3.setBackground(new java.awt.Color(41, 4, 90));
        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 16));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Frequency");
        jLabel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel3.setFocusable(false);
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel3.setMaximumSize(new java.awt.Dimension(87, 32767));
        jLabel3.setMinimumSize(new java.awt.Dimension(87, 28));
        jLabel3.setOpaque(true);
        jLabel3.setPreferredSize(new java.awt.Dimension(87, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 39;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.insets = new java.awt.Insets(12, 10, 12, 0);
        panelMetalBackground5.add(jLabel3, gridBagConstraints);

        jLabel4.setBackground(new java.awt.Color(41, 4, 90));
        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 16));
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Bandwidth");
        jLabel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel4.setFocusable(false);
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel4.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 38;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.insets = new java.awt.Insets(12, 28, 12, 0);
        panelMetalBackground5.add(jLabel4, gridBagConstraints);

        infoButtonDialogPlot.setText("Plot");
        infoButtonDialogPlot.setToolTipText("");
        infoButtonDialogPlot.setFont(new java.awt.Font("Tahoma", 1, 16));
        infoButtonDialogPlot.setInformationText("<HTML>\n<HEAD>\n</HEAD>\n<BODY LANG=\"en-US\" DIR=\"LTR\">\n<TABLE WIDTH=300 BORDER=0 CELLPADDING=2 CELLSPACING=0 STYLE=\"page-break-before: always\">\n<TR>\n<TD COLSPAN=2 WIDTH=300 BGCOLOR=\"#ffff00\">\n<P><B>Click to Plot SPL Image</B>\n</P>\n</TD>\n</TR>\n<TR>\n<TD WIDTH=140 BGCOLOR=\"#ffa500\">\n<P><B>SPL depends on:</B>\n</P>\n<UL>\n<LI><P >Array type</P>\n<LI><P>Number of elements</P>\n<LI><P>Frequency</P>\n<LI><P>Attenuation</P>\n<LI><P>Bandwidth</P>\n</UL>\n</TD>\n<TD WIDTH=150 BGCOLOR=\"#eeeeee\">\n<P>The user can specify these  SPL parameters.</P>\n</TD>\n</TR>\n</TABLE>\n</BODY>\n</HTML>");
        infoButtonDialogPlot.setMargin(new java.awt.Insets(2, 2, 2, 14));
        infoButtonDialogPlot.setMaximumSize(new java.awt.Dimension(36, 32767));
        infoButtonDialogPlot.setMinimumSize(new java.awt.Dimension(36, 28));
        infoButtonDialogPlot.setName("<HTML>\n<HEAD>\n</HEAD>\n<BODY LANG=\"en-US\" DIR=\"LTR\">\n<TABLE WIDTH=450 BORDER=0 CELLPADDING=2 CELLSPACING=0 STYLE=\"page-break-before: always\">\n\t\n\t<TR>\n\t\t<TD COLSPAN=2 WIDTH=450 BGCOLOR=\"#ffff00\">\n\t\t\t<P><B>Click to open System Design window</B> \n\t\t\t</P>\n\t\t</TD>\n\t</TR>\n\t<TR>\n\t\t<TD WIDTH=130 BGCOLOR=\"#ffa500\">\n\t\t\t<P><B>System:</B> \n\t\t\t</P>\n\t\t\t<UL>\n\t\t\t\t<LI><P STYLE=\"margin-bottom: 0cm\">Array<BR>type<BR>angles</P>\n\t\t\t\t<LI><P>Rigging<BR>hoist-type<BR>position<BR>angle \n\t\t\t\t</P>\n\t\t\t</UL>\n\t\t</TD>\n\t\t<TD WIDTH=310 BGCOLOR=\"#eeeeee\">\n\t\t\t<P>The parameters for the complete array system can be set via the\n\t\t\tSystem design window.</P>\n\t\t\t<P>In SPArC these parameters comprise: array-type, number of\n\t\t\tloudspeaker elements and relative cabinet angles. \n\t\t\t</P>\n\t\t\t<P>The rigging is specified by: position and angle and hoist-type.\n\t\t\t\t\t\t</P>\n\t\t</TD>\n\t</TR>\n</TABLE>\n</BODY>\n</HTML>");
        infoButtonDialogPlot.setPreferredSize(new java.awt.Dimension(36, 28));
        // Clicking Plot runs plotSPLImage, which also disables this button.
        infoButtonDialogPlot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                infoButtonDialogPlotActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(12, 23, 12, 12);
        panelMetalBackground5.add(infoButtonDialogPlot, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = -43;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_END;
        gridBagConstraints.weightx = 0.6;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        mainFramePanel1.add(panelMetalBackground5, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 411;
        gridBagConstraints.ipady = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        mainFramePanel1.add(dreamlinePlotPanel, gridBagConstraints);

        getContentPane().add(mainFramePanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 950, 750));

        jMenuBar1.setFont(new java.awt.Font("Tahoma", 0, 14));

        jMenuFile.setText("File");
        jMenuFile.setFont(new java.awt.Font("Tahoma", 0, 18));

        jMenuItemFileOpen.setFont(jMenuItemFileOpen.getFont().deriveFont(jMenuItemFileOpen.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemFileOpen.getFont().getSize()+5));
        jMenuItemFileOpen.setText("Open");
        jMenuItemFileOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFileOpenActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemFileOpen);
        jMenuFile.add(jSeparator1);

        jMenuItemFileSaveAs.setFont(jMenuItemFileSaveAs.getFont().deriveFont(jMenuItemFileSaveAs.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemFileSaveAs.getFont().getSize()+5));
        jMenuItemFileSaveAs.setText("Save as");
        jMenuItemFileSaveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFileSaveAsActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemFileSaveAs);
        jMenuFile.add(jSeparator4);

        jMenuItemFilePrint.setFont(jMenuItemFilePrint.getFont().deriveFont(jMenuItemFilePrint.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemFilePrint.getFont().getSize()+5));
        jMenuItemFilePrint.setText("Print ...");
        jMenuItemFilePrint.setActionCommand("Print...");
        jMenuItemFilePrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFilePrintActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemFilePrint);

        jMenuItemFilePrintPreview.setFont(jMenuItemFilePrintPreview.getFont().deriveFont(jMenuItemFilePrintPreview.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemFilePrintPreview.getFont().getSize()+5));
        jMenuItemFilePrintPreview.setText("Print Preview");
        jMenuItemFilePrintPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFilePrintPreviewActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemFilePrintPreview);

        jMenuItemFilePageSetup.setFont(jMenuItemFilePageSetup.getFont().deriveFont(jMenuItemFilePageSetup.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemFilePageSetup.getFont().getSize()+5));
        jMenuItemFilePageSetup.setText("Page Setup");
        jMenuItemFilePageSetup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFilePageSetupActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemFilePageSetup);
        jMenuFile.add(jSeparator3);

        // Ctrl+X runs Exit from anywhere in the frame, and Exit writes the settings before ending
        // the program.
        jMenuItemFileExit.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemFileExit.setFont(jMenuItemFileExit.getFont().deriveFont(jMenuItemFileExit.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemFileExit.getFont().getSize()+5));
        jMenuItemFileExit.setText("Exit");
        jMenuItemFileExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemFileExitActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItemFileExit);

        jMenuBar1.add(jMenuFile);

        jMenuSettings.setText("Settings");
        jMenuSettings.setFont(new java.awt.Font("Tahoma", 0, 18));

        jMenuSettingsLanguage.setText("Language");
        jMenuSettingsLanguage.setFont(jMenuSettingsLanguage.getFont().deriveFont(jMenuSettingsLanguage.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuSettingsLanguage.getFont().getSize()+5));
        jMenuSettingsLanguage.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jMenuSettingsLanguageMouseEntered(evt);
            }
        });
        jMenuSettingsLanguage.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jMenuSettingsLanguageFocusGained(evt);
            }
        });

        // The three language items clear only the bold style, so any italic in the default menu
        // font is kept, unlike the other menu items.
        jCheckBoxMenuItemLanguageDutch.setFont(jCheckBoxMenuItemLanguageDutch.getFont().deriveFont(jCheckBoxMenuItemLanguageDutch.getFont().getStyle() & ~java.awt.Font.BOLD, jCheckBoxMenuItemLanguageDutch.getFont().getSize()+5));
        jCheckBoxMenuItemLanguageDutch.setText("Nederlands");
        // The flag image is loaded from the classpath, and its URL goes straight into ImageIcon,
        // so the resource has to be present when the frame is built.
        jCheckBoxMenuItemLanguageDutch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/veltenix/resources/netherlands.gif"))); // NOI18N
        jCheckBoxMenuItemLanguageDutch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMenuItemLanguageDutchActionPerformed(evt);
            }
        });
        jMenuSettingsLanguage.add(jCheckBoxMenuItemLanguageDutch);

        jCheckBoxMenuItemLanguageEnglish.setFont(jCheckBoxMenuItemLanguageEnglish.getFont().deriveFont(jCheckBoxMenuItemLanguageEnglish.getFont().getStyle() & ~java.awt.Font.BOLD, jCheckBoxMenuItemLanguageEnglish.getFont().getSize()+5));
        jCheckBoxMenuItemLanguageEnglish.setSelected(true);
        jCheckBoxMenuItemLanguageEnglish.setText("English");
        jCheckBoxMenuItemLanguageEnglish.setIcon(new javax.swing.ImageIcon(getClass().getResource("/veltenix/resources/unitedkingdom.gif"))); // NOI18N
        jCheckBoxMenuItemLanguageEnglish.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMenuItemLanguageEnglishActionPerformed(evt);
            }
        });
        jMenuSettingsLanguage.add(jCheckBoxMenuItemLanguageEnglish);

        jCheckBoxMenuItemLanguageGerman.setFont(jCheckBoxMenuItemLanguageGerman.getFont().deriveFont(jCheckBoxMenuItemLanguageGerman.getFont().getStyle() & ~java.awt.Font.BOLD, jCheckBoxMenuItemLanguageGerman.getFont().getSize()+5));
        jCheckBoxMenuItemLanguageGerman.setText("Deutsch");
        jCheckBoxMenuItemLanguageGerman.setIcon(new javax.swing.ImageIcon(getClass().getResource("/veltenix/resources/germany.gif"))); // NOI18N
        jCheckBoxMenuItemLanguageGerman.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMenuItemLanguageGermanActionPerformed(evt);
            }
        });
        jMenuSettingsLanguage.add(jCheckBoxMenuItemLanguageGerman);

        jMenuSettings.add(jMenuSettingsLanguage);

        jMenuSettingsUnits.setText("Units");
        jMenuSettingsUnits.setFont(jMenuSettingsUnits.getFont().deriveFont(jMenuSettingsUnits.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuSettingsUnits.getFont().getSize()+5));

        jCheckBoxMenuItemUnitsMetric.setFont(jCheckBoxMenuItemUnitsMetric.getFont().deriveFont(jCheckBoxMenuItemUnitsMetric.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jCheckBoxMenuItemUnitsMetric.getFont().getSize()+5));
        // Metric starts checked; setData later sets both unit items from the loaded model's unit
        // type.
        jCheckBoxMenuItemUnitsMetric.setSelected(true);
        jCheckBoxMenuItemUnitsMetric.setText("Metric");
        jCheckBoxMenuItemUnitsMetric.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMenuItemUnitsMetricActionPerformed(evt);
            }
        });
        jMenuSettingsUnits.add(jCheckBoxMenuItemUnitsMetric);

        jCheckBoxMenuItemUnitsImperial.setFont(jCheckBoxMenuItemUnitsImperial.getFont().deriveFont(jCheckBoxMenuItemUnitsImperial.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jCheckBoxMenuItemUnitsImperial.getFont().getSize()+5));
        jCheckBoxMenuItemUnitsImperial.setText("Imperial");
        jCheckBoxMenuItemUnitsImperial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMenuItemUnitsImperialActionPerformed(evt);
            }
        });
        jMenuSettingsUnits.add(jCheckBoxMenuItemUnitsImperial);

        jMenuSettings.add(jMenuSettingsUnits);
        jMenuSettings.add(jSeparator5);

        jMenuItemSettingsProjectInfo.setFont(jMenuItemSettingsProjectInfo.getFont().deriveFont(jMenuItemSettingsProjectInfo.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemSettingsProjectInfo.getFont().getSize()+5));
        jMenuItemSettingsProjectInfo.setText("Project Info");
        jMenuItemSettingsProjectInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSettingsProjectInfoActionPerformed(evt);
            }
        });
        jMenuSettings.add(jMenuItemSettingsProjectInfo);
        jMenuSettings.add(jSeparator6);

        // This deriveFont(float) overload changes only the size, so the style of the default menu
        // font is left as it is.
        jMenuItemSettingsReferenceDistance.setFont(jMenuItemSettingsReferenceDistance.getFont().deriveFont(jMenuItemSettingsReferenceDistance.getFont().getSize()+5.0f));
        jMenuItemSettingsReferenceDistance.setText("FOH position");
        jMenuItemSettingsReferenceDistance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSettingsReferenceDistanceActionPerformed(evt);
            }
        });
        jMenuSettings.add(jMenuItemSettingsReferenceDistance);

        jMenuItemSettingsSplLevels.setFont(jMenuItemSettingsSplLevels.getFont().deriveFont(jMenuItemSettingsSplLevels.getFont().getSize()+5.0f));
        jMenuItemSettingsSplLevels.setText("SPL levels");
        jMenuItemSettingsSplLevels.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSettingsSplLevelsActionPerformed(evt);
            }
        });
        jMenuSettings.add(jMenuItemSettingsSplLevels);

        jMenuBar1.add(jMenuSettings);

        jMenuView.setText("View");
        jMenuView.setFont(new java.awt.Font("Tahoma", 0, 18));

        jMenuItemViewTopView.setFont(jMenuItemViewTopView.getFont().deriveFont(jMenuItemViewTopView.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemViewTopView.getFont().getSize()+5));
        jMenuItemViewTopView.setText("Top");
        jMenuItemViewTopView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemViewTopViewActionPerformed(evt);
            }
        });
        jMenuView.add(jMenuItemViewTopView);

        jMenuItemViewProjectAndTechnicalView.setFont(jMenuItemViewProjectAndTechnicalView.getFont().deriveFont(jMenuItemViewProjectAndTechnicalView.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemViewProjectAndTechnicalView.getFont().getSize()+5));
        jMenuItemViewProjectAndTechnicalView.setText("Project & Rigging");
        jMenuItemViewProjectAndTechnicalView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemViewProjectAndTechnicalViewActionPerformed(evt);
            }
        });
        jMenuView.add(jMenuItemViewProjectAndTechnicalView);
        jMenuView.add(jSeparator2);
        jMenuView.add(jSeparator8);

        jMenuItemEqDialog.setFont(new java.awt.Font("Tahoma", 0, 18));
        jMenuItemEqDialog.setText("Response Curve");
        jMenuItemEqDialog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemEqDialogActionPerformed(evt);
            }
        });
        jMenuView.add(jMenuItemEqDialog);

        jMenuBar1.add(jMenuView);

        jMenuHelp.setText("Help");
        jMenuHelp.setFont(new java.awt.Font("Tahoma", 0, 18));

        jMenuItemHelpAbout.setFont(jMenuItemHelpAbout.getFont().deriveFont(jMenuItemHelpAbout.getFont().getStyle() & ~java.awt.Font.ITALIC & ~java.awt.Font.BOLD, jMenuItemHelpAbout.getFont().getSize()+5));
        jMenuItemHelpAbout.setText("About");
        jMenuItemHelpAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemHelpAboutActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuItemHelpAbout);

        jMenuItemOpenHelp.setFont(jMenuItemOpenHelp.getFont().deriveFont(jMenuItemOpenHelp.getFont().getSize()+5.0f));
        jMenuItemOpenHelp.setText("Help");
        jMenuItemOpenHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemOpenHelpActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuItemOpenHelp);

        jMenuBar1.add(jMenuHelp);

        setJMenuBar(jMenuBar1);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jCheckBoxMenuItemLanguageEnglishActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckBoxMenuItemLanguageEnglishActionPerformed
{//GEN-HEADEREND:event_jCheckBoxMenuItemLanguageEnglishActionPerformed
    
    
    //TODO: set language to English
    
    JOptionPane.showMessageDialog(this, "This would set the interface language to English", "To be implemented", JOptionPane.INFORMATION_MESSAGE);   
    jCheckBoxMenuItemLanguageEnglish.setSelected(true);
    
}//GEN-LAST:event_jCheckBoxMenuItemLanguageEnglishActionPerformed

    private void jCheckBoxMenuItemLanguageGermanActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckBoxMenuItemLanguageGermanActionPerformed
{//GEN-HEADEREND:event_jCheckBoxMenuItemLanguageGermanActionPerformed
    
    
    
    //TODO: set german language
    
    JOptionPane.showMessageDialog(this, "This would set the interface language to German", "To be implemented", JOptionPane.INFORMATION_MESSAGE);   
    jCheckBoxMenuItemLanguageGerman.setSelected(false);
    
}//GEN-LAST:event_jCheckBoxMenuItemLanguageGermanActionPerformed

    private void jCheckBoxMenuItemUnitsImperialActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckBoxMenuItemUnitsImperialActionPerformed
{//GEN-HEADEREND:event_jCheckBoxMenuItemUnitsImperialActionPerformed
    
    // Stores a new imperial UtilUnits object in the model, then sets both unit items by hand so
    // they act as a mutually exclusive pair, then redraws with the new units in place.
    _dreamlineData.setUnits(new UtilUnits(UtilUnits.UnitType.IMPERIAL));
    jCheckBoxMenuItemUnitsImperial.setSelected(true);    
    jCheckBoxMenuItemUnitsMetric.setSelected(false);
    updateDrawing();
}//GEN-LAST:event_jCheckBoxMenuItemUnitsImperialActionPerformed

    private void jCheckBoxMenuItemUnitsMetricActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckBoxMenuItemUnitsMetricActionPerformed
{//GEN-HEADEREND:event_jCheckBoxMenuItemUnitsMetricActionPerformed
    // Metric counterpart of the imperial handler: it stores an SI UtilUnits object, checks only
    // the metric item and redraws.
    _dreamlineData.setUnits(new UtilUnits(UtilUnits.UnitType.SI));
    jCheckBoxMenuItemUnitsImperial.setSelected(false);    
    jCheckBoxMenuItemUnitsMetric.setSelected(true);
    updateDrawing();
}//GEN-LAST:event_jCheckBoxMenuItemUnitsMetricActionPerformed

    private void jCheckBoxMenuItemLanguageDutchActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckBoxMenuItemLanguageDutchActionPerformed
{//GEN-HEADEREND:event_jCheckBoxMenuItemLanguageDutchActionPerformed
    
    
    
    //TODO: set Dutch language
    
    JOptionPane.showMessageDialog(this, "This would set the interface language to Dutch", "To be implemented", JOptionPane.INFORMATION_MESSAGE);   
    jCheckBoxMenuItemLanguageDutch.setSelected(false);
    
}//GEN-LAST:event_jCheckBoxMenuItemLanguageDutchActionPerformed

    private void jMenuItemHelpAboutActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemHelpAboutActionPerformed
{//GEN-HEADEREND:event_jMenuItemHelpAboutActionPerformed
    
    
    // A fresh About dialog is created on every click and centred over this frame.
    DialogAboutBox aboutBoxFrame = new DialogAboutBox();
    aboutBoxFrame.setLocationRelativeTo(this);
    aboutBoxFrame.setVisible(true);
    
}//GEN-LAST:event_jMenuItemHelpAboutActionPerformed

    private void jMenuItemFileExitActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemFileExitActionPerformed
{//GEN-HEADEREND:event_jMenuItemFileExitActionPerformed
    
    
    
    // Writes the current model the same way the window-closing handler does, then ends the JVM.
    // System.exit does not fire windowClosing, so on this path the settings are written only once.
    DreamlineData.WriteSettingsOnExit(_dreamlineData);

    System.exit(0);
}//GEN-LAST:event_jMenuItemFileExitActionPerformed

    
    
    /**
     * Synchronized on this frame, like the other synchronized model updates below. The dialog
     * receives this frame and the current model and is centred on the frame.
     */
    private synchronized void openDialogViewProjectAndTechnical() {
        
        DialogViewProjectAndTechnical dialogViewProjectAndTechnical = new DialogViewProjectAndTechnical(this, _dreamlineData);
        dialogViewProjectAndTechnical.setLocationRelativeTo(this);
    }
    
    private void jMenuItemViewProjectAndTechnicalViewActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemViewProjectAndTechnicalViewActionPerformed
    {//GEN-HEADEREND:event_jMenuItemViewProjectAndTechnicalViewActionPerformed
        
        openDialogViewProjectAndTechnical();

    }//GEN-LAST:event_jMenuItemViewProjectAndTechnicalViewActionPerformed

    private void jMenuItemViewTopViewActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemViewTopViewActionPerformed
{//GEN-HEADEREND:event_jMenuItemViewTopViewActionPerformed

    // A new top-view dialog is built from the current model on each menu choice and shown centred
    // over the frame.
    DialogViewTop viewDialog = new DialogViewTop(this, _dreamlineData);
    viewDialog.setLocationRelativeTo(this);
    viewDialog.setVisible(true);

}//GEN-LAST:event_jMenuItemViewTopViewActionPerformed

    private void jMenuItemSettingsProjectInfoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemSettingsProjectInfoActionPerformed
{//GEN-HEADEREND:event_jMenuItemSettingsProjectInfoActionPerformed
    
    // The project-information dialog receives this frame and the current model; it is created anew
    // on every menu choice.
    DialogProjectInformation dialogProjectInformation = new DialogProjectInformation(this, _dreamlineData);
    dialogProjectInformation.setLocationRelativeTo(this);
    dialogProjectInformation.setVisible(true);
    
    
}//GEN-LAST:event_jMenuItemSettingsProjectInfoActionPerformed

    private void openSetReferenceDistanceDialog() {
        
        DialogSetFOHReferenceDistance viewDialog;
        
        // The dialog starts from the model's current reference distance. Within this class the
        // model's reference distance is changed only through setReferenceDistance, which
        // dataChangeReceived calls for REFERENCE_DISTANCE events.
        viewDialog = new DialogSetFOHReferenceDistance(_dreamlineData.getReferenceDistance(), this);
        viewDialog.setLocationRelativeTo(this);
        viewDialog.setVisible(true);
    }

    private void jMenuItemFilePageSetupActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemFilePageSetupActionPerformed
{//GEN-HEADEREND:event_jMenuItemFilePageSetupActionPerformed

    JOptionPane.showMessageDialog(this, "This would open the 'Page Setup Dialog'.", "To be implemented", JOptionPane.INFORMATION_MESSAGE);   

}//GEN-LAST:event_jMenuItemFilePageSetupActionPerformed

    private void jMenuItemFilePrintPreviewActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemFilePrintPreviewActionPerformed
{//GEN-HEADEREND:event_jMenuItemFilePrintPreviewActionPerformed

    // Print preview and printing share the same page list from getPrintablesMainFrame, so the
    // preview shows the pages that Print would send.
    printPreviewMainScreen();
}//GEN-LAST:event_jMenuItemFilePrintPreviewActionPerformed

    /**
     * Builds the printable pages together with an orientation array of the same length, which
     * PrintablesUtil pairs by index. Normally there are 3 pages; when the array type is SPX or
     * LINEX there are 4.
     */
    private PrintablesUtil getPrintablesMainFrame() {
        
        // Example: an SPX or LINEX array gives number = 4 and adds the angle-information page at
        // index 3; any other type keeps 3 and the arrays stop at index 2.
        int number = 3;
        
        if(_dreamlineData.isArrayType_SPX_OR_LINEX() == true) {
            number = 4;
        }
        
        Printable[] printables = new Printable[number];
        int[] orientations = new int[number];
        
        // Page 0 holds the main and SPL plots, page 1 the project information.
        printables[0] = new PanelPrintMainAndSPL(_dreamlineData);
        printables[1] = new PanelPrintProjectInfo(_dreamlineData);
        
        // calculate hoist system
        _dreamlineData.getArrayData().updateArrayData(_dreamlineData.getRiggingData(), _dreamlineData.getAngleDefineType());
        // The array data is updated from the rigging data and angle mode, and a hoist system is
        // derived from the model, before the top-view page is constructed on the next line.
        _dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getHoistSystem(_dreamlineData));
        
        printables[2] = new PanelPrintTopView(_dreamlineData);
            
        // The plot pages (0 and 2) print landscape and the information page (1) prints portrait;
        // index 3, when present, is set portrait below.
        orientations[0] = PageFormat.LANDSCAPE;
        orientations[1] = PageFormat.PORTRAIT;
        orientations[2] = PageFormat.LANDSCAPE;
        
        // The fourth page exists only for SPX or LINEX, which matches the array length chosen
        // above, so index 3 is always in range here.
        if(_dreamlineData.isArrayType_SPX_OR_LINEX()) {
            printables[3] = new PanelPrintAngleInformation(_dreamlineData);
            orientations[3] = PageFormat.PORTRAIT;
        }
        
        return new PrintablesUtil(printables, orientations);
    }
    
    private void printPreviewMainScreen() {
        
        PrintablesUtil printableUtil = getPrintablesMainFrame();
        
        // The window title and the orientations are passed along with the pages; the preview is
        // opened as a separate window.
        PrintPreview printPreview = new PrintPreview(printableUtil.getPrintables(), "SPArC Preview: main screen", printableUtil.getOrientations());
        printPreview.setVisible(true);
    }
    
    /**
     * Refreshes the main plot's drawing from the model without a repaint, builds the page list,
     * and sends it to Printer.PrintPages while the wait cursor is shown.
     */
    public void printMainScreen() {

        // update plot Pannel
        dreamlinePlotPanel.updateDrawingWithoutRepaint(_dreamlineData);
        
        PrintablesUtil printableUtil = getPrintablesMainFrame();
        
        // The wait cursor is set after the pages are built and reset once PrintPages returns, so
        // it covers only the print call.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        Printer.PrintPages(printableUtil.getPrintables(),
                "SPArC Print", printableUtil.getOrientations());
        
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));        
    }
    
        
    private void jMenuItemFilePrintActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemFilePrintActionPerformed
{//GEN-HEADEREND:event_jMenuItemFilePrintActionPerformed

    printMainScreen();
    
}//GEN-LAST:event_jMenuItemFilePrintActionPerformed

    private void jMenuItemFileSaveAsActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemFileSaveAsActionPerformed
    {//GEN-HEADEREND:event_jMenuItemFileSaveAsActionPerformed
        
        // DreamlineSettings handles the file choice and writing; this frame only passes itself and
        // the current model.
        DreamlineSettings.saveSettings(this, _dreamlineData);
    }//GEN-LAST:event_jMenuItemFileSaveAsActionPerformed

    
    /**
     * Disables the Plot button, shows the wait cursor while dreamlinePlotPanel.updatePlot runs,
     * then restores the default cursor. Within this class the button is enabled again only through
     * setPlotImageButtonEnabled.
     */
    private void plotSPLImage() {
        
        setPlotImageButtonEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        dreamlinePlotPanel.updatePlot(_dreamlineData);
        setCursor(Cursor.getDefaultCursor());
    }
    
    /**
     * Makes the SPL image-plot Button enabled/disabled.
     */
    public void setPlotImageButtonEnabled(boolean value) {
        infoButtonDialogPlot.setEnabled(value);
    }
    
    //
    // ----------------------------------------------------------------------------------------------------
    //
    
    private void viewAudienceData(int index, Point pv) {

        // Only one audience popup is kept at a time: any earlier one is hidden and disposed before
        // a new one is made.
        if (_audienceViewDialog != null) {
            _audienceViewDialog.setVisible(false);
            _audienceViewDialog.dispose();
            _audienceViewDialog = null;
        }

        // index comes from the nearest-line search in imageMousePressed, so it lies within the
        // audience array that search walked.
        DataAudience audienceData = _dreamlineData.getAudienceData()[index];

        _audienceViewDialog = new PanelViewAudienceData(this, false, audienceData, _dreamlineData.getUnits());

        _audienceViewDialog.setVisible(true);
        
        // Moves the anchor up by the popup's height so the popup's lower edge lands at the clicked
        // screen point. pv is the copy made in imageMousePressed, so the caller's original point
        // is left unchanged.
        pv.x += 0;
        pv.y -= _audienceViewDialog.getHeight();

        _audienceViewDialog.setLocation(pv);
        _audienceViewDialog.setVisible(true);        
    }
    
    private void viewStageData(Point location) {
        
        // Same single-popup rule as for the audience popup: the earlier stage popup is hidden and
        // disposed before a new one is created.
        if (_stageViewDialog != null) {
            _stageViewDialog.setVisible(false);
            _stageViewDialog.dispose();
            _stageViewDialog = null;
        }

        _stageViewDialog = new PanelViewStageData(this, false, _dreamlineData.getStageData(), _dreamlineData.getUnits());
        
        // The popup is lifted by its own height so it opens just above the clicked screen point.
        location.y -= _stageViewDialog.getHeight();
        _stageViewDialog.setLocation(location.x, location.y);
        _stageViewDialog.setVisible(true);        
    }

    
    
    /**
     * Only stores the value; no redraw is started here, so the plots show the new distance at the
     * next update.
     */
    public void setReferenceDistance(double referenceDistance) {
        _dreamlineData.setReferenceDistance(referenceDistance);
    }
    
    /**
     * Replaces the project information in the model and prints the project's date to the console
     * before and after the change; nothing is redrawn.
     */
    public void setProjectInformation(DataProjectInformation projectInformation) {
        System.out.println("setProjectInformation: " + _dreamlineData.getProjectInformation().getDate().toLocaleString());
        _dreamlineData.setProjectInformation(projectInformation);
        System.out.println("setProjectInformation: " + _dreamlineData.getProjectInformation().getDate().toLocaleString());
    }
    
    
    /**
     * Stores the new audience and stage data, then recomputes the angles and rigging angle before
     * redrawing. The auto-angle calculations receive the whole model, which by now holds the new
     * venue.
     */
    public void setVenueSettings(DataAudience[] audienceDataArray, DataStage stageData) {
        _dreamlineData.setAudienceDataArray_sync(audienceDataArray);        
        _dreamlineData.setStageData_sync(stageData);        
        
        updateAutoManualAngles_SetRiggingAngle();
        
        updateDrawing();
    }
    
    
    /**
     * Redraws with plotImageState true, so an SPL image that was already on screen is computed
     * again for the new set of active speakers.
     */
    public void setSpeakersActiveState(boolean[] speakersActive) {     
        _dreamlineData.getArrayData().setSpeakersActiveStates_sync(speakersActive);        
        updateDrawing_sync(true);
    }
        
    /**
     * Keeps at most one SPL-levels dialog open: an earlier one is hidden and disposed before a new
     * one is built from the model's dB-level data.
     */
    private void openDialogSplLevelsSettings() {
        
        // close a previously opened dialog
        if(_dialogSplLevelSettings != null) {
            _dialogSplLevelSettings.setVisible(false);
            _dialogSplLevelSettings.dispose();
            _dialogSplLevelSettings = null;
        }
        
        _dialogSplLevelSettings = new DialogSplLevelSettings(this, _dreamlineData.get_plotDBLevelsData()); 
        _dialogSplLevelSettings.setLocationRelativeTo(this); 
        // The dialog is positioned before startThread is called; what it does from then on is
        // handled inside DialogSplLevelSettings.
        _dialogSplLevelSettings.startThread();
    }
    
    private void openSystemDesignDialog() {      
        
        // The system-design dialog receives this frame and the current model; no reference to it
        // is kept here.
        new DialogSystemDesign(this, _dreamlineData); 
    }
    
    

    /**
     * Stores the new dB-level settings, then redraws so the plots use them.
     */
    public void setPlotDbLevelSettings(DataPlotDBLevels plotDbLevelData) {
        _dreamlineData.set_plotDBLevelsData(plotDbLevelData);
        updateDrawing();
    }
    
    
    
    //
    // ----------------------------------------------------------------------------------------------------
    //

    private void jMenuItemFileOpenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemFileOpenActionPerformed
    {//GEN-HEADEREND:event_jMenuItemFileOpenActionPerformed
        
        // A null result means no model was loaded, and the current model and controls stay as they
        // are.
        DreamlineData dreamlineData = DreamlineSettings.openFile(this);
        
        if(dreamlineData != null) {
            // Otherwise the shared model is replaced by a DreamlineData constructed from the
            // loaded one; then the controls are synced and the drawing redone.
            _dreamlineData = new DreamlineData(dreamlineData);
            
            setData();
            updateDrawing();
        }
    }//GEN-LAST:event_jMenuItemFileOpenActionPerformed
    
    public void setMouseLocationText(java.lang.String text, boolean blackColor)
    {
    }    
    
    
    /**
     * Reads the label selected in the frequency combo and converts it with parseFrequencyString;
     * "500 Hz", the starting entry, is the kind of label it receives.
     */
    public int getSelectedFrequencyValue() {
        
        String str = jComboBoxFrequencies.getSelectedItem().toString();
        return UtilGeneral.parseFrequencyString(str);
    }
    
    
    private void jMenuSettingsLanguageMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jMenuSettingsLanguageMouseEntered
    {//GEN-HEADEREND:event_jMenuSettingsLanguageMouseEntered
        // Resets the Dutch flag icon from UtilGeneral each time the pointer enters the Language
        // menu; the focus handler below does the same.
        Icon icon = UtilGeneral.GetLanguageIconDutch(this);
        jCheckBoxMenuItemLanguageDutch.setIcon(icon);
    }//GEN-LAST:event_jMenuSettingsLanguageMouseEntered

    private void jMenuSettingsLanguageFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jMenuSettingsLanguageFocusGained
        {//GEN-HEADEREND:event_jMenuSettingsLanguageFocusGained
        Icon icon = UtilGeneral.GetLanguageIconDutch(this);
        jCheckBoxMenuItemLanguageDutch.setIcon(icon);
    }//GEN-LAST:event_jMenuSettingsLanguageFocusGained

    private void jComboBoxBandwidthItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jComboBoxBandwidthItemStateChanged
    {//GEN-HEADEREND:event_jComboBoxBandwidthItemStateChanged

        // While setData selects entries in code, this flag stops the listener from writing back
        // into the model and redrawing halfway through the load.
        if(_updatingData_IgnoreUpdateDrawing)
            return;
        
        // 1 is ItemEvent.SELECTED. Changing the choice also fires a DESELECTED event for the old
        // item, and that one is ignored, so each change redraws once.
        if(1 == evt.getStateChange()) {
            String selectedItemString = (String)jComboBoxBandwidth.getSelectedItem();
            
            // The selected label is converted into a band count with
            // DataBandwidth.OctaveString2BandFrequencies and stored in the model's bandwidth data
            // before the redraw.
            int numberOfFrequencies = DataBandwidth.OctaveString2BandFrequencies(selectedItemString);
            _dreamlineData.getBandwidthData().set_numberOfFrequencies(numberOfFrequencies);
            
            // true asks updateDrawing_sync to compute the SPL image again if one is showing,
            // because that image depends on the bandwidth.
            updateDrawing_sync(true);
        }
    }//GEN-LAST:event_jComboBoxBandwidthItemStateChanged

    private void jComboBoxFrequenciesItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jComboBoxFrequenciesItemStateChanged
    {//GEN-HEADEREND:event_jComboBoxFrequenciesItemStateChanged
        
        if(_updatingData_IgnoreUpdateDrawing)
            return;
        
        if(1 == evt.getStateChange()) {
            
            // The selected label is parsed into an integer frequency, which becomes the model's
            // centre frequency; then the model is redrawn.
            String str = jComboBoxFrequencies.getSelectedItem().toString();
            int frequency = UtilGeneral.parseFrequencyString(str);
            
            _dreamlineData.getBandwidthData().set_centerFrequency(frequency);            
            
            // As with the bandwidth, a displayed SPL image is computed again for the new
            // frequency.
            updateDrawing_sync(true);
        }
    }//GEN-LAST:event_jComboBoxFrequenciesItemStateChanged

    private void jMenuItemSettingsSplLevelsActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemSettingsSplLevelsActionPerformed
{//GEN-HEADEREND:event_jMenuItemSettingsSplLevelsActionPerformed
    
    openDialogSplLevelsSettings();
    
    
}//GEN-LAST:event_jMenuItemSettingsSplLevelsActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt)//GEN-FIRST:event_formWindowClosing
    {//GEN-HEADEREND:event_formWindowClosing
        // Saves the settings before EXIT_ON_CLOSE ends the JVM; the Exit menu item saves them the
        // same way.
        DreamlineData.WriteSettingsOnExit(_dreamlineData);
    }//GEN-LAST:event_formWindowClosing

    /**
     * Builds the title from the array type and the angle mode. Example: SPX in AUTO mode gives
     * "SPArC: SPX  (AUTOMATIC angles)". A type matching none of the four branches leaves just
     * "SPArC: " plus the angle suffix.
     */
    private void setArrayTypeInWindowTitle() {
        
        String windowTitle = "SPArC: ";
        
        if(_dreamlineData.getArrayType() == ArrayDataObjects.ArrayType.DREAMLINE) {
            windowTitle += "Dreamline";
        }
        else if(_dreamlineData.getArrayType() == ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER) {
            windowTitle += "Dreamline System Designer";
        }
        else if(_dreamlineData.getArrayType() == ArrayDataObjects.ArrayType.SPARC_LINEX) {
            windowTitle += "Linex";
        }
        else if(_dreamlineData.getArrayType() == ArrayDataObjects.ArrayType.SPARC_SPX) {
            windowTitle += "SPX";
        }
        
        // Any mode other than AUTO is shown as MANUAL.
        if(_dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO) {
            windowTitle += "  (AUTOMATIC angles)";
        }
        else {
            windowTitle += "  (MANUAL angles)";
        }
        
        setTitle(windowTitle);
    }
    
    /**
     * In AUTO mode it computes fresh angles with getAutoAngles and stores them as the AUTO set. In
     * MANUAL mode it reads the stored manual angles. Either way it ends by deriving the rigging
     * angle from the first speaker's relative angle.
     */
    private synchronized void updateAutoManualAngles_SetRiggingAngle() {
        
        double[] angles = null;
        
        // Auto angle
        if(_dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO) {       
            // set automatic calculated angles
            angles = getAutoAngles();
            _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(angles, ArrayDataObjects.AngleDefineType.AUTO);
        }
        // Manual angle
        else {
            angles = getManualAngles();            
        }
        
        setRiggingAngleFromSpeakerRelativeAngles_ElementZero();
    }
    
    /**
     * Fixed order: store the type, update the title, recompute the angles, mark every speaker
     * active for SPX or LINEX, redraw, then run the angle-mode update once more. Because the
     * angles are recomputed after the type is stored, the auto calculation takes the branch for
     * the new type.
     */
    private synchronized void updateArrayType(ArrayDataObjects.ArrayType arrayType) {
        
        // set type
        _dreamlineData.setArrayType_sync(arrayType);
        
        // set title
        setArrayTypeInWindowTitle();
                
        // set angles
        updateAutoManualAngles_SetRiggingAngle();        
        
        // when SPX or LINEX
        if(_dreamlineData.isArrayType_SPX_OR_LINEX() == true) {
            
            // set all elements active
            _dreamlineData.getArrayData().setAllSpeakersActiveState_sync(true);
        }
        
        // redraw
        updateDrawing();
        
        // check on angleDefineType dependencies
        updateAngleDefineModeDependencies();
        
        
    }
    
    
    private void openVenueDialog() { 
         
        // The venue dialog receives the current audience array, the stage data and the units, and
        // is centred on this frame; no reference to it is kept.
        DialogVenueSettings dialogVenueSettings = null; 
         
        dialogVenueSettings = new DialogVenueSettings(this, _dreamlineData.getAudienceData(), 
                _dreamlineData.getStageData(), _dreamlineData.getUnits()); 
        dialogVenueSettings.setLocationRelativeTo(this); 
    } 
    
    private void jMenuItemSettingsReferenceDistanceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemSettingsReferenceDistanceActionPerformed

        openSetReferenceDistanceDialog();

}//GEN-LAST:event_jMenuItemSettingsReferenceDistanceActionPerformed
    
    // Opens the JavaHelp window
    private void OpenHelp()
    {
        // Classpath location of the JavaHelp helpset that getResource resolves.
        String pathToHS = "/veltenix/SPArC_Help01/SPArC_Help.hs";
        
        try { // Create a URL for the hs help file
            URL hsURL = getClass().getResource(pathToHS);
            // A null class loader is passed to the HelpSet constructor. If building the HelpSet
            // fails, the catch below prints the reason and the path and returns before any help
            // window appears.
            _helpSet = new HelpSet(null, hsURL);
            _helpSet.setTitle("ASD");
        }
        catch (Exception ee) { // Say what the exception really is
              System.out.println( "HelpSet " + ee.getMessage() );
              System.out.println("Help Set " + pathToHS + " not found" );
              return;
         }

        // create a broker to display the help
        _helpBroker = _helpSet.createHelpBroker();
        // Each call builds a fresh HelpSet and HelpBroker, replacing the previous ones in the
        // fields, and setDisplayed(true) shows the help window.
        _helpBroker.setDisplayed(true);
    }
    
    private void jMenuItemOpenHelpActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItemOpenHelpActionPerformed
    {//GEN-HEADEREND:event_jMenuItemOpenHelpActionPerformed
        OpenHelp();
    }//GEN-LAST:event_jMenuItemOpenHelpActionPerformed

    private void infoButtonDialogSystemDesignActionPerformed(ActionEvent evt)//GEN-FIRST:event_infoButtonDialogSystemDesignActionPerformed
    {//GEN-HEADEREND:event_infoButtonDialogSystemDesignActionPerformed

        openSystemDesignDialog();
    }//GEN-LAST:event_infoButtonDialogSystemDesignActionPerformed

    private void infoButtonDialogVenueActionPerformed(ActionEvent evt)//GEN-FIRST:event_infoButtonDialogVenueActionPerformed
    {//GEN-HEADEREND:event_infoButtonDialogVenueActionPerformed

        openVenueDialog();
    }//GEN-LAST:event_infoButtonDialogVenueActionPerformed

    private void formComponentResized(ComponentEvent evt)//GEN-FIRST:event_formComponentResized
    {//GEN-HEADEREND:event_formComponentResized
        // Both plots are redrawn from the current model because their sizes change with the
        // window; the window-opened handler does the same once at start.
        dreamlinePlotSPLPanel.updateDrawing(_dreamlineData);
        dreamlinePlotPanel.updateDrawing(_dreamlineData);
    }//GEN-LAST:event_formComponentResized

    private void formWindowOpened(WindowEvent evt)//GEN-FIRST:event_formWindowOpened
    {//GEN-HEADEREND:event_formWindowOpened
        dreamlinePlotSPLPanel.updateDrawing(_dreamlineData);
        dreamlinePlotPanel.updateDrawing(_dreamlineData);
    }//GEN-LAST:event_formWindowOpened

    private void infoButtonDialogPlotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_infoButtonDialogPlotActionPerformed

        plotSPLImage();
    }//GEN-LAST:event_infoButtonDialogPlotActionPerformed

    private void jMenuItemEqDialogActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemEqDialogActionPerformed

        // A new response-curve dialog is created from the current model each time and shown at
        // once.
        new DialogEQValues(this, _dreamlineData).setVisible(true); 
    }//GEN-LAST:event_jMenuItemEqDialogActionPerformed

    
    /**
     * Sets the rigging angle to the negated first relative angle of the current angle mode.
     * Example: if element 0 has relative angle 2.5, the rigging angle becomes -2.5. The angle
     * array must have at least one entry, or the index access throws.
     */
    private void setRiggingAngleFromSpeakerRelativeAngles_ElementZero() {
        
        double[] angles = _dreamlineData.getArrayData().getSpeakerRelativeAngles(_dreamlineData.getAngleDefineType());
        
        double riggingAngle = -1.0 * angles[0];
        _dreamlineData.setRiggingAngle(riggingAngle);        
        
        // set display data
        riggingAngle = UtilGeneral.DoubleRoundDecimals(riggingAngle, 1);
    }
    
    /**
     * Picks the auto-angle calculation by array type: the DREAMLINE one for any type other than
     * SPX or LINEX, the SPX/LINEX one otherwise. It stores the result as the AUTO angle set,
     * updates the rigging angle from element 0 and returns the array.
     */
    private double[] getAutoAngles() {
        
        double[] autoAngles = null;
        
        // dreamline case
        if(_dreamlineData.isArrayType_SPX_OR_LINEX() == false) {  
        
            // calculate new angles        
            autoAngles = DataAngle.calculateRelativeAutoAnglesAllPositive_DREAMLINE(_dreamlineData);            
        }
        // LINEX or SPX
        else {
            autoAngles = DataAngle.calculateRelativeAutoAnglesAllPositive_SPX_LINEX(_dreamlineData);
        }
        
        _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(autoAngles, ArrayDataObjects.AngleDefineType.AUTO);
                
        setRiggingAngleFromSpeakerRelativeAngles_ElementZero();
        
        return autoAngles;
    }
    
    /**
     * Returns the stored MANUAL angle set unchanged and updates the rigging angle. The rigging
     * angle comes from element 0 of the set for the model's current angle mode, which is the
     * manual set only when the model is in MANUAL mode.
     */
    private double[] getManualAngles() {
        double[] manualAngles = _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
        
        setRiggingAngleFromSpeakerRelativeAngles_ElementZero();
        
        return manualAngles;
    }
    
    /**
     * Computes the frequency response at the clicked point (x, y) and at a reference point, for
     * every frequency in DataDirectivityValues._frequencies. The SPL panel draws the two responses
     * side by side.
     */
    public void setFrequencyResponseCurve(double x, double y) {
        
        int[] frequencies = DataDirectivityValues._frequencies;        
       
        // The reference point lies at the model's reference distance, at the audience height the
        // model reports for that distance.
        double xRef = _dreamlineData.getReferenceDistance();
        double yRef = _dreamlineData.getAudienceHeightFromDistance(xRef, true);
        System.out.println(String.format("Ref: (%f, %f) R:(%f, %f)", xRef, yRef, x, y));

       double[] referenceSplValue = GenerateColorPlot.GetXYFrequencyResponse(xRef, yRef, frequencies, _dreamlineData, true);
       double[] splValues = GenerateColorPlot.GetXYFrequencyResponse(x, y, frequencies, _dreamlineData, true);
       
       // splValues and referenceSplValue are both computed over the same frequency array, so they
       // line up index by index with the frequencies passed here.
       dreamlinePlotSPLPanel.updateDrawing(_dreamlineData, frequencies, splValues, referenceSplValue);
    }
    
    
    public void redrawSPLPlotPanel() {
        // Redraws the SPL panel from the current model without any angle or array recalculation.
        dreamlinePlotSPLPanel.redrawPanel(_dreamlineData);
    }
        
    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // The frame is built and shown on the event-dispatch thread, as Swing requires for
        // component creation.
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new MainFrame().setVisible(true);
            }
        });
    }
    
    
    private void updateAngleDefineModeDependencies() {
        
        // Running this recomputes the angles and the rigging angle for whichever angle mode the
        // model now holds.
        updateAutoManualAngles_SetRiggingAngle();
   }
    
    private void updateNumberOfSpeakers(int number) {
        
        // Only SPX and LINEX react: they store the new count, mark every speaker active, recompute
        // the angles and redraw. Other array types ignore the request.
        if(_dreamlineData.isArrayType_SPX_OR_LINEX()) {

            // update number of speakers
            _dreamlineData.setNumberOfSpeakers_sync(number);
            
            // all active
            _dreamlineData.getArrayData().setAllSpeakersActiveState_sync(true);
            
            // set angles
            updateAutoManualAngles_SetRiggingAngle();
            
            // redraw
            updateDrawing();
        }
    }
    
    public void updateDrawingActiveSpeakersStateChange() {
        
        // Redraws only the main plot panel, without recomputing angles or array data.
        dreamlinePlotPanel.updateDrawing(_dreamlineData);
    
    }
    

    public void updateAngleDefineType(ArrayDataObjects.AngleDefineType angleDefine) {
        
        // The mode is stored first, so the angle update that follows takes the AUTO or MANUAL
        // branch for the new mode.
        _dreamlineData.setAngleDefineType_sync(angleDefine);
        
        updateAngleDefineModeDependencies();
        
        // redraw
        updateDrawing();
    }
    
    public void updateManualAnglesAndActiveStatesChanges(double[] speakersAnglesManual, boolean[] speakersActive) {
        
        // update manual angles 
        _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(speakersAnglesManual, ArrayDataObjects.AngleDefineType.MANUAL);
        
        // set active speakers
        _dreamlineData.getArrayData().setSpeakersActiveStates_sync(speakersActive);
        
        // redraw
        updateDrawing();
    }
    
    public void updateDreamlineData(DreamlineData dreamlineData) {
        
        // Replaces the shared model with one constructed from the given data, then resyncs the
        // controls and redraws. setData mutes the combo listeners while it selects entries.
        _dreamlineData = new DreamlineData(dreamlineData);
        setData();
        updateDrawing();
    }
    
    public void updateRiggingDataAndManualAngles(DataRigging riggingData, double[] manualAngles) {
        
        // The timer is restarted before the data changes. For the next 250 ms updateDrawing_sync
        // skips the main panel's fast update and the SPL panel update, and the timer's redraw then
        // runs them once.
        resetUpdateDrawingTimer();        

        _dreamlineData.setRiggingData_sync(riggingData);

        _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(manualAngles, ArrayDataObjects.AngleDefineType.MANUAL);
        
        // false: a rigging change does not by itself compute the SPL image again.
        updateDrawing_sync(false);
    }
    
    public void updateRiggingData(DataRigging riggingData) {
        
        // Unlike updateRiggingDataAndManualAngles this does not touch the timer, so the fast
        // updates run at once unless a timer started elsewhere is still pending.
        _dreamlineData.setRiggingData_sync(riggingData);
        updateDrawing_sync(false);
    }
    
    
    public void updateDrawing(DreamlineData dreamlineData) {
        // Same replacement and resync as updateDreamlineData, followed by a redraw that does not
        // compute a displayed SPL image again.
        _dreamlineData = new DreamlineData(dreamlineData);
        setData();
        updateDrawing_sync(false);
    }
    
    public void updateDrawing() {
        updateDrawing_sync(false);
    }
    
    /**
     * Synchronized on this frame. It recomputes the angles for the current mode, updates the array
     * data from the rigging, refreshes the panels, and optionally computes the SPL image again.
     * When plotImageState is false an existing image is not recomputed.
     */
    public synchronized void updateDrawing_sync(boolean plotImageState) {
        
        // When _ignoreUpdateDrawing is true, every redraw request returns here without touching
        // the model or the panels.
        if(_ignoreUpdateDrawing)
            return;
        
        // get angles
        if(_dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO) {
            // Each redraw recomputes the auto angles in AUTO mode, or takes the stored manual
            // angles in MANUAL mode, and either way sets the rigging angle before the array data
            // is rebuilt.
            getAutoAngles();
        }
        else {
            getManualAngles();
        }
        
        // Array positions are rebuilt from the current rigging data and angle mode before any
        // panel draws, so every panel draws the same geometry.
        _dreamlineData.getArrayData().updateArrayData(_dreamlineData.getRiggingData(), _dreamlineData.getAngleDefineType());
        
        // fast update
        if(_arrayMouseDragging == false && _updateDrawingTimerActive == false) {
            // The main panel's drawing is skipped while the array is being dragged or the delay
            // timer is pending; these steps run again on mouse release or when the timer fires.
            mainFramePanel1.UpdateDrawing();
        }
        
        // check plot 
        boolean imageDrawnState = dreamlinePlotPanel.plotImageStatus();
        
        // update
        dreamlinePlotPanel.updateDrawing(_dreamlineData);
        
        // The SPL image is computed again only when the caller asks for it and an image was
        // already drawn; a plot that was never made stays unmade.
        if(plotImageState == true && imageDrawnState == true) {
            plotSPLImage();
        }
        
        // The SPL plot panel follows the same skip rule as the main panel during drags and timer
        // delays.
        if(_arrayMouseDragging == false && _updateDrawingTimerActive == false) {
            // update plot
            dreamlinePlotSPLPanel.updateDrawing(_dreamlineData);   
        }        
    }
    
  
    
    public void dealWithImageMousePressed(int h, int v, double x, double y, Point locationOnScreen, boolean rightButton) {
        
        // Public entry point for mouse presses on the plot image; it passes every argument on to
        // imageMousePressed.
        imageMousePressed(h, v , x, y, locationOnScreen, rightButton);
    }
   
    public void dealWithImageMouseReleased(int h, int v, double x, double y) {
        
        // Public entry point for mouse releases; imageMouseReleased closes the popups and ends any
        // drag.
        imageMouseReleased(h, v , x, y);
    }
        
    /**
     * Acts only while a drag started near the rigging point. A left-button drag moves the rigging
     * point by the mouse movement; a right-button drag rotates the array about the rigging point.
     * Either way the drawing is redone on each event.
     */
    public void dealWithImageMouseDragged(int hNew, int vNew, double xNew, double yNew,
                                                    int hOld, int vOld, double xOld, double yOld) {  
    
        if(_arrayMouseDragging) {
            
            // The deltas are in model coordinates, taken from the x/y pair and not the pixel h/v
            // pair.
            double diffX = xNew - xOld;
            double diffY = yNew - yOld;

            // rigging drag
            if(_rightButton == false) {
                DataRigging riggingData = _dreamlineData.getRiggingData();            
                
                System.out.println("dealWithImageMouseDragged : riggingData angles " + _dreamlineData.getRiggingAngle());

                // The movement is added to the current rigging position. Example: height 8.0 and a
                // drag with diffY = 0.4 gives 8.4 before rounding and constraining.
                double newRiggingHeight = riggingData.getHeight() + diffY;
                double newRiggingForward = riggingData.getForwardBackward() + diffX;
                
                // set display data
                newRiggingHeight = UtilGeneral.DoubleRoundDecimals(newRiggingHeight, 1);
                newRiggingForward = UtilGeneral.DoubleRoundDecimals(newRiggingForward, 1);

                // constrain                
                newRiggingHeight = DataRigging.constrainRiggingHeight(newRiggingHeight);
                newRiggingForward = DataRigging.constrainRiggingForward(newRiggingForward, _dreamlineData);

                // set Rigging Data
                riggingData.setHeight(newRiggingHeight);
                riggingData.setForwardBackward(newRiggingForward);

                // set parameters
                _dreamlineData.setRiggingData_sync(riggingData);
            }
            // rotation drag
            else {
                DataRigging riggingData = _dreamlineData.getRiggingData();
                double yOrig = _dreamlineData.getRiggingData().getHeight();
                double xOrig = _dreamlineData.getRiggingData().getForwardBackward();
                
                // Vectors run from the rigging point to the new and old mouse positions; the
                // change of their angles is the rotation to apply.
                java.awt.geom.Point2D.Double newVec = new Point2D.Double(xNew - xOrig, yNew - yOrig);
                java.awt.geom.Point2D.Double oldVec = new Point2D.Double(xOld - xOrig, yOld - yOrig);
                
                double angleNew = Math.toDegrees(Math.atan2(newVec.y, newVec.x));
                double angleOld = Math.toDegrees(Math.atan2(oldVec.y, oldVec.x));
                

                // Example: rigging point (0, 10), mouse moving from (2, 10) to (2, 12). atan2
                // gives 0 degrees for the old vector and 45 for the new one, so a rigging angle of
                // -3 becomes 42 before the constraint.
                double newRiggingAngle = _dreamlineData.getRiggingAngle() + angleNew - angleOld;
                
                // check
                newRiggingAngle = DataRigging.constrainRiggingAngle(_dreamlineData, newRiggingAngle);
                
                // set display data
                newRiggingAngle = UtilGeneral.DoubleRoundDecimals(newRiggingAngle, 1);
                _dreamlineData.setRiggingAngle(newRiggingAngle);
                
                // set manual angle
                double[] angles = _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
                // Element 0's manual relative angle is set to the negated rigging angle. This is
                // the inverse of setRiggingAngleFromSpeakerRelativeAngles_ElementZero, so the next
                // redraw in MANUAL mode recovers the same rigging angle.
                angles[0] = -newRiggingAngle;
                _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(angles, ArrayDataObjects.AngleDefineType.MANUAL);
            }
            
            // redraw
            updateDrawing();
        }
    }
    
    /**
     * Decides what a press means. Near the rigging point it starts an array drag. Near an active
     * audience line it opens that audience's popup, and near the stage corner it opens the stage
     * popup. Right-button presses never open popups but still take focus.
     */
    private void imageMousePressed(int h, int v, double x, double y, Point locationOnScreen, boolean rightButton) {
        
        boolean updateDrawing = false;
        
        // The button is remembered for the whole gesture, because dealWithImageMouseDragged uses
        // it to choose between moving and rotating.
        if(rightButton) {
            _rightButton = true;
        }
        else {
            _rightButton = false;
        }
        
        // check if clicked and initialize drag
        Point2D.Double point = new Point2D.Double(x, y);
        Point2D.Double riggingPoint = new Point2D.Double(_dreamlineData.getRiggingData().getForwardBackward(), _dreamlineData.getRiggingData().getHeight());
        double arrayDist = UtilGeneral.getPointPointSquaredDistance(point, riggingPoint);
        
        // The distance measure is squared, so the drag starts when the press is less than sqrt(8),
        // about 2.83 model units, from the rigging point.
        if(arrayDist < (2 * 2 * 2)) {
            _arrayMouseDragging = true;
        }
        // check if audience viewSite clicked
        else {
            
            // A copy of the screen point is handed to the popup methods, which move it, so the
            // caller's point is not changed.
            Point location = new Point(locationOnScreen);
            
            // Starts far above any real distance so the first active audience line found always
            // becomes the current best.
            double minDist = 1e6;
            int minIndex = -1;
            
            for(int i = 0; i < _dreamlineData.getAudienceData().length; i++) {
                
                DataAudience audienceData = _dreamlineData.getAudienceData()[i];
                    
                // Only active audience areas can be picked. For each one, both its plain line and
                // its line with the height offset are measured, and the closer of the two counts.
                if(audienceData.isActive() == true) {

                    // 1
                    double dist = UtilGeneral.getPointLineSquaredDistance(point, audienceData.getLineWithHeightOffset());

                    if(dist < minDist) {
                        minDist = dist;
                        minIndex = i;
                    }
                    
                    // 2
                    dist = UtilGeneral.getPointLineSquaredDistance(point, audienceData.getLine());
                    if(dist < minDist) {
                        minDist = dist;
                        minIndex = i;
                    }

                }
            }
            
            
            // The nearest active line must have a squared distance under 2.0, about 1.41 units; if
            // no line is that close, the stage test below is tried instead.
            if(minIndex != -1 && minDist < 2.0) {
            
                if(rightButton == false) {
                    viewAudienceData(minIndex, location);
                }
                // Focus returns to the frame after a popup opens.
                this.requestFocus();
            }
            else {
                DataStage stageData = _dreamlineData.getStageData();
                
                // Stage hit test: x under 0.5 and y under stage height plus 0.5. Example: with
                // stage height 1.2, a press at (0.3, 1.6) opens the stage popup and (0.3, 1.8)
                // does not.
                if(point.x < 0.5 && point.y < (stageData.getHeight() + 0.5)) { 
                    
                    if(rightButton == false) {
                        viewStageData(location);
                    }
                    this.requestFocus();
                }
            }
        }
        
        if(updateDrawing) {
            updateDrawing();
        }
        
    }
    
    /**
     * Hides and disposes both popups if they exist, ends any drag, clears the right-button flag
     * and redraws. Panel updates skipped during the drag run again here.
     */
    private void imageMouseReleased(int h, int v, double x, double y) {
        
        if(_audienceViewDialog != null) {
            _audienceViewDialog.setVisible(false);
            _audienceViewDialog.dispose();
        }
        
        if(_stageViewDialog != null) {
            _stageViewDialog.setVisible(false);
            _stageViewDialog.dispose();            
        }
        
        _arrayMouseDragging = false;
        _rightButton = false;
        
        // update
        updateDrawing();
    }
    
    
    
    /**
     * Restarts a 250 ms delay on each call. Example: calls at 0, 100 and 200 ms cancel the first
     * two timers, so a single redraw runs around 450 ms. Until then updateDrawing_sync skips the
     * main panel's fast update and the SPL panel update.
     */
    private synchronized void resetUpdateDrawingTimer() {
        
        if(_updateDrawingTimer != null) {
            // Cancelling the old timer drops its pending task, so only the newest delay can clear
            // the flag and redraw.
            _updateDrawingTimer.cancel();
        }
        
        // The flag is raised before the new timer is scheduled, so redraws called in between
        // already skip the fast path.
        _updateDrawingTimerActive = true;
        
        _updateDrawingTimer = new Timer();

        // A new java.util.Timer is created for each call; its task runs on the timer's own thread,
        // not on the Swing thread.
        _updateDrawingTimer.schedule(new TimerTask() {
            public void run() {
                // on the event thread: the update changes the window's components
                java.awt.EventQueue.invokeLater(() -> {
                    // The flag is cleared before updateDrawing runs, so this redraw takes the full
                    // path, main panel and SPL panel included.
                    _updateDrawingTimerActive = false;

                    updateDrawing();
                });
            }
        }, 250);
    }

    
    /**
     * Routes each change type to its handler. Most handlers change the model and redraw.
     * HOIST_TYPE only changes the hoist option in place, and REFERENCE_DISTANCE and PROJECT_INFO
     * only store values. A type that matches no branch is ignored.
     */
    public void dataChangeReceived(AuxDataChangeEvent event) {
        
        if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.ALL_DATA) {
            System.out.println("AuxDataChange.ChangeType.ALL_DATA");
            updateDreamlineData(event.dataChange().getDreamlineData());
        }
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.ANGLE_DEFINE_TYPE) {
            System.out.println("AuxDataChange.ChangeType.ANGLE_DEFINE_TYPE");
            updateAngleDefineType(event.dataChange().getAngleDefineType());
        }
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.ARRAY_TYPE) {
            System.out.println("AuxDataChange.ChangeType.ARRAY_TYPE");
            updateArrayType(event.dataChange().getArrayType());
        }
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.HOIST_TYPE) {
            System.out.println("AuxDataChange.ChangeType.HOIST_TYPE");
            
            System.out.println("Before: " + _dreamlineData.getArrayData().getArrayHoistSystem());
            // The option is written straight into the hoist system the array data already holds,
            // with no redraw; the before and after states are printed.
            _dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(event.dataChange().getHoistOption());
            System.out.println("After : " + _dreamlineData.getArrayData().getArrayHoistSystem());
            
        }
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.MANUAL_ANGLES_AND_ACTIVE) {
            System.out.println("AuxDataChange.ChangeType.MANUAL_ANGLES_AND_ACTIVE");
            updateManualAnglesAndActiveStatesChanges(event.dataChange().getSpeakersAnglesManual(), event.dataChange().getSpeakersActive());
        }
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.NUMBER_OF_SPEAKERS) {
            System.out.println("AuxDataChange.ChangeType.NUMBER_OF_SPEAKERS");
            updateNumberOfSpeakers(event.dataChange().getNumberOfSpeakers());
        }
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.RIGGING_DATA_MANUAL_ANGLES) {
            System.out.println("AuxDataChange.ChangeType.RIGGING_DATA");
            updateRiggingDataAndManualAngles(event.dataChange().getRiggingData(), event.dataChange().getSpeakersAnglesManual());
        } 
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.VENUE_DATA) {
            // The venue path also recomputes the angles, because setVenueSettings runs the
            // auto/manual angle update before redrawing.
            setVenueSettings(event.dataChange().getAudienceData(), event.dataChange().getStageData());
        }    
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.SPL_DATA) {
            setPlotDbLevelSettings(event.dataChange().getPlotDBLevelsData());
        }    
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.REFERENCE_DISTANCE) {
            // Neither this branch nor the next redraws, so the new values appear at the next
            // redraw.
            setReferenceDistance(event.dataChange().getReferenceDistance());
        }  
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.PROJECT_INFO) {
            setProjectInformation(event.dataChange().getProjectInformation());
        } 
        
        else if(event.dataChange().getChangeType() == AuxDataChange.ChangeType.RIGGING_DATA) {
            updateRiggingData(event.dataChange().getRiggingData());
        }    
    }
    
    
    //
    // ----------------------------------------------------------------------------------------------------
    //
    
    
    private void glwInitComponents() {
        
        // center on screen
        this.setLocationRelativeTo(null);
        
        // The window icon is set through UtilGeneral before any data exists.
        UtilGeneral.SetJFrameIcon(this);
        
        // create data
        _dreamlineData = new DreamlineData();
   
        // The main plot panel receives a reference to this frame before the constructor reads the
        // startup settings and draws.
        dreamlinePlotPanel.setParentMainFrame(this);
        
        
        //
        // MENU settings
        //
        Icon icon = UtilGeneral.GetLanguageIconDutch(this);
        // The Dutch flag icon is reset through UtilGeneral here and again whenever the Language
        // menu is entered or gains focus.
        jCheckBoxMenuItemLanguageDutch.setIcon(icon);
        
        // Tooltips
        infoButtonDialogSystemDesign.setToolTipText("");
    }
    
    /**
     * Copies the model's values into the controls, then runs the title, angle and array-type
     * updates. The muting flag is raised for the whole method, so combo selections made here do
     * not fire model writes or redraws.
     */
    private synchronized void setData() {

        _updatingData_IgnoreUpdateDrawing = true;
        
        // frequency and bandwidth parameters
        DataBandwidth bandwidthData = _dreamlineData.getBandwidthData();

        int centerFrequency = bandwidthData.get_centerFrequency();

        // Finds the frequency label whose parsed value equals the model's centre frequency
        // exactly. With no match, the combo keeps its previous selection.
        for (int i = 0; i < jComboBoxFrequencies.getItemCount(); i++) {
            String str = (String)jComboBoxFrequencies.getItemAt(i);
            int frequency = UtilGeneral.parseFrequencyString(str);
        
            if (centerFrequency == frequency) {
                jComboBoxFrequencies.setSelectedIndex(i);
                // Adding the item count pushes i past the end, which stops the loop after the
                // first match.
                i += jComboBoxFrequencies.getItemCount();
            }
        }

        // The model's band count is read into a local before the loop, and the combo entry is
        // matched against that saved value.
        int bandwidthNumberOffFrequencies = bandwidthData.get_numberOfFrequencies();

        // set bandwidth
        for (int i = 0; i < jComboBoxBandwidth.getItemCount(); i++) {

            String str = (String)jComboBoxBandwidth.getItemAt(i);
            int numberOfFrequencies = DataBandwidth.OctaveString2BandFrequencies(str);
            _dreamlineData.getBandwidthData().set_numberOfFrequencies(numberOfFrequencies);

            if(bandwidthNumberOffFrequencies == numberOfFrequencies) {
                // Selects the first matching bandwidth entry, then exits the loop with the same
                // item-count trick.
                jComboBoxBandwidth.setSelectedIndex(i);
                i += jComboBoxBandwidth.getItemCount();
            }
        }


        // The rigging angle is derived before the title and angle updates so they start from the
        // loaded angles.
        setRiggingAngleFromSpeakerRelativeAngles_ElementZero();

        setArrayTypeInWindowTitle();
        
        updateAngleDefineModeDependencies();
        
        // Runs the full array-type path: title, angles, all speakers active for SPX or LINEX,
        // redraw and angle-mode update. The loaded model is drawn from here.
        updateArrayType(_dreamlineData.getArrayType());    
        
        // Both unit items are set from the model at once, so exactly one is checked when the unit
        // is IMPERIAL or SI.
        jCheckBoxMenuItemUnitsImperial.setSelected(_dreamlineData.getUnits().getUnit() == UtilUnits.UnitType.IMPERIAL);
        jCheckBoxMenuItemUnitsMetric.setSelected(_dreamlineData.getUnits().getUnit() == UtilUnits.UnitType.SI);
        
        // The combo listeners respond to the user again only from this point on.
        _updatingData_IgnoreUpdateDrawing = false;
    }

    
    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }
    
    
    
    //
    // ----------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------
    // Variables
    
    private PanelViewAudienceData _audienceViewDialog = null;
    /**
     * The single SPL-levels dialog currently open, or null; openDialogSplLevelsSettings disposes
     * it before creating another.
     */
    private DialogSplLevelSettings _dialogSplLevelSettings = null;
    
    /**
     * The stage popup shown on a left-button press near the stage; imageMouseReleased hides and
     * disposes it.
     */
    private PanelViewStageData _stageViewDialog = null;
    
    /**
     * True from a press near the rigging point until the mouse is released. It enables drag
     * handling and makes updateDrawing_sync skip the main panel's fast update and the SPL panel
     * update.
     */
    private boolean _arrayMouseDragging = false;
    
    // timer that delays the full redraw while rigging data is being changed
    private volatile boolean _updateDrawingTimerActive = false;
    /**
     * The pending delay timer, if any; resetUpdateDrawingTimer cancels and replaces it on each
     * call.
     */
    private Timer _updateDrawingTimer;
    
    /**
     * The one model every handler reads and changes; it is replaced whole on file open, on
     * ALL_DATA events and in updateDrawing(DreamlineData).
     */
    private DreamlineData _dreamlineData;
    
    /**
     * Button of the current press: true means a right-button press, which makes a drag rotate the
     * array instead of moving it.
     */
    private boolean _rightButton = false;
    /**
     * When true, updateDrawing_sync returns at once for every caller.
     */
    private volatile boolean _ignoreUpdateDrawing = false;
    /**
     * Raised only inside setData so that the combo item listeners ignore selections made in code.
     */
    private boolean _updatingData_IgnoreUpdateDrawing = false;
        
    /**
     * The helpset and broker are rebuilt on every Help menu choice by OpenHelp.
     */
    private HelpSet _helpSet;
    private HelpBroker _helpBroker;
    
    // ----------------------------------------------------------------------------------------------------
    // Variables end
    //
    
    // <editor-fold defaultstate="collapsed" desc=" Variables declaration ">//GEN-BEGIN:variables
    private PanelPlotMain dreamlinePlotPanel;
    private PanelPlotSPL dreamlinePlotSPLPanel;
    private InfoButtonDialog infoButtonDialogPlot;
    private InfoButtonDialog infoButtonDialogSystemDesign;
    private InfoButtonDialog infoButtonDialogVenue;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemLanguageDutch;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemLanguageEnglish;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemLanguageGerman;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemUnitsImperial;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemUnitsMetric;
    private javax.swing.JComboBox jComboBoxBandwidth;
    private javax.swing.JComboBox jComboBoxFrequencies;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenu jMenuFile;
    private javax.swing.JMenu jMenuHelp;
    private javax.swing.JMenuItem jMenuItemEqDialog;
    private javax.swing.JMenuItem jMenuItemFileExit;
    private javax.swing.JMenuItem jMenuItemFileOpen;
    private javax.swing.JMenuItem jMenuItemFilePageSetup;
    private javax.swing.JMenuItem jMenuItemFilePrint;
    private javax.swing.JMenuItem jMenuItemFilePrintPreview;
    private javax.swing.JMenuItem jMenuItemFileSaveAs;
    private javax.swing.JMenuItem jMenuItemHelpAbout;
    private javax.swing.JMenuItem jMenuItemOpenHelp;
    private javax.swing.JMenuItem jMenuItemSettingsProjectInfo;
    private javax.swing.JMenuItem jMenuItemSettingsReferenceDistance;
    private javax.swing.JMenuItem jMenuItemSettingsSplLevels;
    private javax.swing.JMenuItem jMenuItemViewProjectAndTechnicalView;
    private javax.swing.JMenuItem jMenuItemViewTopView;
    private javax.swing.JMenu jMenuSettings;
    private javax.swing.JMenu jMenuSettingsLanguage;
    private javax.swing.JMenu jMenuSettingsUnits;
    private javax.swing.JMenu jMenuView;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private veltenix.PanelMainFrame mainFramePanel1;
    private veltenix.PanelMetalBackground panelMetalBackground4;
    private veltenix.PanelMetalBackground panelMetalBackground5;
    // End of variables declaration//GEN-END:variables
    
}
