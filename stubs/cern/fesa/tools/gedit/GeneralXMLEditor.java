/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools.gedit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.SchemaFactory;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Editor of an XML configuration file: a tree of its elements and a table with the editable attributes of the
 * selected element. Saving validates the document against the schema first.
 */
public class GeneralXMLEditor implements IGeneralEditor {

  private final JFrame frame = new JFrame();
  private final DefaultTreeModel treeModel = new DefaultTreeModel(null);
  private final JTree tree = new JTree(treeModel);
  private final AttributesModel attributesModel = new AttributesModel();
  private Resource schema;
  private List<String> ignoredAttributeNames = new ArrayList<String>();
  private Resource currentConfig;
  private Document document;
  private IUserCallback fileLoadedUserAction;
  private JToolBar toolbar;
  private JMenuBar menuBar;

  private final Action openAction = new AbstractAction("Open") {
    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent e) {
      JFileChooser chooser = new JFileChooser(currentConfig == null ? null : parentFolder());
      chooser.setFileFilter(new FileNameExtensionFilter("XML files", "xml"));
      if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
        setCurrentConfig(new FileSystemResource(chooser.getSelectedFile()));
        fileLoaded();
      }
    }
  };

  private final Action saveAction = new AbstractAction("Save") {
    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent e) {
      save();
    }
  };

  public GeneralXMLEditor(GEStyle style) {
    tree.addTreeSelectionListener(e -> {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
      attributesModel.setElement(node == null ? null : (Element) node.getUserObject());
    });
  }

  @Override
  public void setTitle(String title) {
    frame.setTitle(title);
  }

  @Override
  public void setSchema(Resource schema) {
    this.schema = schema;
  }

  @Override
  public void setIgnoredAttributeNames(String[] names) {
    ignoredAttributeNames = Arrays.asList(names);
  }

  @Override
  public void setCurrentConfig(Resource config) {
    try (InputStream is = config.getInputStream()) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      document = factory.newDocumentBuilder().parse(is);
      currentConfig = config;
      treeModel.setRoot(buildNode(document.getDocumentElement()));
      attributesModel.setElement(null);
    } catch (Exception e) {
      showError("Cannot load " + config.getDescription(), e.getMessage());
    }
  }

  @Override
  public Resource getCurrentConfig() {
    return currentConfig;
  }

  @Override
  public void setFileLoadedUserAction(IUserCallback action) {
    fileLoadedUserAction = action;
  }

  @Override
  public JToolBar getToolbar(boolean init) {
    if (init || toolbar == null) {
      toolbar = new JToolBar();
      toolbar.add(openAction);
      toolbar.add(saveAction);
    }
    return toolbar;
  }

  @Override
  public void setToolbar(JToolBar toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  public JMenuBar getMenuBar(boolean init) {
    if (init || menuBar == null) {
      menuBar = new JMenuBar();
      JMenu file = new JMenu("File");
      file.setName("File");
      file.add(openAction);
      file.add(saveAction);
      menuBar.add(file);
    }
    return menuBar;
  }

  @Override
  public void setMenuBar(JMenuBar menuBar) {
    this.menuBar = menuBar;
  }

  @Override
  public void init() {
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.setJMenuBar(getMenuBar(false));
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(getToolbar(false), BorderLayout.NORTH);
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree),
        new JScrollPane(new JTable(attributesModel)));
    split.setDividerLocation(350);
    frame.getContentPane().add(split, BorderLayout.CENTER);
    frame.setSize(900, 600);
    frame.setLocationRelativeTo(null);
  }

  @Override
  public void run() {
    SwingUtilities.invokeLater(() -> frame.setVisible(true));
  }

  @Override
  public Component getInstanse() {
    return frame;
  }

  private File parentFolder() {
    try {
      return currentConfig.getFile().getParentFile();
    } catch (IOException e) {
      return null;
    }
  }

  private DefaultMutableTreeNode buildNode(final Element element) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(element) {
      private static final long serialVersionUID = 1L;

      @Override
      public String toString() {
        String name = element.getAttribute("Name");
        return name.isEmpty() ? element.getTagName() : element.getTagName() + " (" + name + ")";
      }
    };
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        node.add(buildNode((Element) child));
      }
    }
    return node;
  }

  private void save() {
    if (document == null) {
      return;
    }
    try {
      if (schema != null) {
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schema.getURL()).newValidator()
            .validate(new DOMSource(document));
      }
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(new DOMSource(document), new StreamResult(currentConfig.getFile()));
    } catch (Exception e) {
      showError("The configuration was not saved", e.getMessage());
      return;
    }
    setCurrentConfig(currentConfig);
    fileLoaded();
  }

  private void fileLoaded() {
    if (fileLoadedUserAction != null) {
      fileLoadedUserAction.doAction();
    }
  }

  private void showError(String title, String message) {
    JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * The shown attributes of one element; values are editable.
   */
  private class AttributesModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    private final List<Attr> attributes = new ArrayList<Attr>();

    void setElement(Element element) {
      attributes.clear();
      if (element != null) {
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
          Attr attribute = (Attr) map.item(i);
          if (!ignoredAttributeNames.contains(attribute.getName())
              && !ignoredAttributeNames.contains(attribute.getPrefix())) {
            attributes.add(attribute);
          }
        }
      }
      fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
      return attributes.size();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public String getColumnName(int column) {
      return column == 0 ? "Attribute" : "Value";
    }

    @Override
    public Object getValueAt(int row, int column) {
      Attr attribute = attributes.get(row);
      return column == 0 ? attribute.getName() : attribute.getValue();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
      return column == 1;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
      attributes.get(row).setValue(String.valueOf(value));
      fireTableCellUpdated(row, column);
    }
  }
}
