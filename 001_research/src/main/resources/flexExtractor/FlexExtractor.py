# FlexExtractor: the engine of the specs upgrade, run by FlexExtractor.java (getConfig, getData, generateOutput).
# It carries the instances of the old specs (input file) into the new specs template (output file): the rows under
# the header of each sheet with a header (Table ss:HeaderEnd) go to the sheet of the same name in the template, each
# cell to the column of the same attribute path (Family:Attribute, renamed by the <Rename> rules of the config); so do
# the spec changes of the ProjectDocumentation sheet, under their column names.
from java.io import File
from java.lang import Throwable
from javax.xml.parsers import DocumentBuilderFactory
from javax.xml.transform import TransformerFactory
from javax.xml.transform.dom import DOMSource
from javax.xml.transform.stream import StreamResult

SS = "urn:schemas-microsoft-com:office:spreadsheet"
FORMAT = "SpreadsheetML"


def parse(path):
    factory = DocumentBuilderFactory.newInstance()
    factory.setNamespaceAware(True)
    return factory.newDocumentBuilder().parse(File(path))


def children(node, name):
    result = []
    child = node.getFirstChild()
    while child is not None:
        if child.getLocalName() == name:
            result.append(child)
        child = child.getNextSibling()
    return result


def positioned(elements):
    # (1-based position, element) pairs, following ss:Index; ss:MergeAcross makes an element span more positions
    result = []
    position = 0
    for element in elements:
        if element.hasAttributeNS(SS, "Index"):
            position = int(element.getAttributeNS(SS, "Index"))
        else:
            position += 1
        result.append((position, element))
        if element.hasAttributeNS(SS, "MergeAcross"):
            position += int(element.getAttributeNS(SS, "MergeAcross"))
    return result


def headerSheets(doc):
    # {sheet name: (table, header end, {column: attribute path})}
    sheets = {}
    for sheet in children(doc.getDocumentElement(), "Worksheet"):
        tables = children(sheet, "Table")
        if not tables:
            continue
        table = tables[0]
        if table.hasAttributeNS(SS, "HeaderEnd"):
            start = int(table.getAttributeNS(SS, "HeaderStart"))
            end = int(table.getAttributeNS(SS, "HeaderEnd"))
        else:
            # the spec changes of the ProjectDocumentation sheet: the row under the "Spec Changes" title is their header
            titles = [number for number, row in positioned(children(table, "Row"))
                      if row.getTextContent().strip().startswith("Spec Changes")]
            if not titles:
                continue
            start = end = titles[0] + 1
        names = {}
        for rowNumber, row in positioned(children(table, "Row")):
            if rowNumber < start or rowNumber > end:
                continue
            for column, cell in positioned(children(row, "Cell")):
                text = cell.getTextContent().strip()
                span = int(cell.getAttributeNS(SS, "MergeAcross") or "0")
                for covered in range(column, column + span + 1):
                    names.setdefault(covered, [])
                    if text:
                        names[covered].append(text)
        paths = dict((column, ":".join(parts)) for column, parts in names.items())
        sheets[sheet.getAttributeNS(SS, "Name")] = (table, end, paths)
    return sheets


def getConfig(configFile):
    if not File(configFile).isFile():
        return [-1, configFile, None, None]
    try:
        root = parse(configFile).getDocumentElement()
        renames = {}
        for rename in children(root, "Rename"):
            renames[(rename.getAttribute("Sheet"), rename.getAttribute("From"))] = rename.getAttribute("To")
        inputConfig = {"type": children(root, "Input")[0].getAttribute("Type"), "renames": renames}
        output = children(root, "Output")[0]
        outputConfig = {"type": output.getAttribute("Type"), "parameter": output.getAttribute("Parameter")}
        return [0, configFile, inputConfig, outputConfig]
    except (Exception, Throwable), e:
        return [-2, configFile, None, None]


def getData(inputConfig, keywordList, inputFile):
    # {sheet name: [(row, {attribute path: cell})]}: the rows under the header holding some data
    try:
        if inputConfig["type"] != FORMAT:
            return [-1, None, ["Input type not supported: " + inputConfig["type"]]]
        data = {}
        for name, (table, end, paths) in headerSheets(parse(inputFile)).items():
            rows = []
            for rowNumber, row in positioned(children(table, "Row")):
                cells = {}
                for column, cell in positioned(children(row, "Cell")):
                    if rowNumber > end and column in paths and children(cell, "Data"):
                        path = inputConfig["renames"].get((name, paths[column]), paths[column])
                        cells[path] = cell
                if cells:
                    rows.append((row, cells))
            data[name] = rows
        return [0, data, []]
    except (Exception, Throwable), e:
        return [-1, None, [str(e)]]


def generateOutput(inputConfig, outputConfig, data, keywordList, outputFile, type, parameter, encode, head, tail):
    try:
        if type != FORMAT:
            return [-1, None, ["Output type not supported: " + type]]
        doc = parse(outputFile)
        for name, (table, end, paths) in headerSheets(doc).items():
            if name not in data:
                continue
            for rowNumber, row in positioned(children(table, "Row")):
                if rowNumber > end:
                    table.removeChild(row)
            for oldRow, cells in data[name]:
                row = doc.importNode(oldRow, False)
                row.removeAttributeNS(SS, "Index")
                previous = 0
                for column in sorted(paths.keys()):
                    if paths[column] not in cells:
                        continue
                    cell = doc.importNode(cells[paths[column]], True)
                    cell.removeAttributeNS(SS, "Index")
                    cell.removeAttributeNS(SS, "MergeAcross")
                    if column != previous + 1:
                        cell.setAttributeNS(SS, "ss:Index", str(column))
                    row.appendChild(cell)
                    previous = column
                table.appendChild(row)
        TransformerFactory.newInstance().newTransformer().transform(DOMSource(doc), StreamResult(File(outputFile)))
        return [0, None, []]
    except (Exception, Throwable), e:
        return [-1, None, [str(e)]]
