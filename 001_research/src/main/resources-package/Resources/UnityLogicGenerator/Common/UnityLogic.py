# Unity logic shared by the ST and FBD section templates. A section is a list of assignments
# (target, operator, operands) computed from the dependency tree and the specs; it is written as structured
# text or as a network of function blocks.
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities.dependencytree import Device


def escape(text):
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace('"', "&quot;")


def fileHeader(plugin, content):
    return ('<FEFExchangeFile>\n<fileHeader company="CERN" product="UNICOS Application Builder" dateTime="%s" content="%s"'
            ' DTDVersion="41"></fileHeader>\n<contentHeader name="%s" version="%s"></contentHeader>'
            % (plugin.getDate(), content, plugin.getApplicationName(), plugin.getApplicationVersion()))


def functionalModuleId(pco, fmIdFirstIndex):
    return int(str(fmIdFirstIndex)) + pco.getId() - 1


def fieldDevices(pco):
    masterType = APlugin.getPluginInterface().getPluginParameter("GeneralData:MasterType")
    return [d for d in pco.getDependentDevices() if d.getDeviceType() != masterType]


def childPcos(pco):
    masterType = APlugin.getPluginInterface().getPluginParameter("GeneralData:MasterType")
    return [d for d in pco.getDependentDevices() if d.getDeviceType() == masterType]


def interlockLogic(pco):
    """IL: the PCO stops when one of its field devices is in alarm."""
    alarms = [d.getDeviceName() + ".AlSt" for d in fieldDevices(pco)] or ["FALSE"]
    return [(pco.getDeviceName() + ".FuStopI", "OR", alarms)]


def sequenceLogic(pco):
    """SL: the PCOs depending on this one run while it runs."""
    return [(child.getDeviceName() + ".AuOnR", "MOVE", [pco.getDeviceName() + ".RunOSt"]) for child in childPcos(pco)]


def dependentLogic(master, device):
    """DL: the device follows the running state of its master."""
    running = master.getDeviceName() + ".RunOSt"
    return [(device.getDeviceName() + ".AuOnR", "MOVE", [running]),
            (device.getDeviceName() + ".AuOffR", "NOT", [running])]


def basicLogic(master, device):
    """BL: the on feedback of the device, from its feedback input when the specs give one."""
    instance = APlugin.getPluginInterface().getUnicosProject().findInstanceByName(device.getDeviceName())
    feedback = instance.getAttributeData("FEDeviceEnvironmentInputs:Feedback On") if instance else None
    if feedback:
        return [(device.getDeviceName() + ".HFOn", "MOVE", [feedback + ".PosSt"])]
    return [(device.getDeviceName() + ".HFOn", "MOVE", [device.getDeviceName() + ".OutOnOV"])]


LOGIC = {"IL": interlockLogic, "SL": sequenceLogic, "DL": dependentLogic, "BL": basicLogic}

ST_OPERATORS = {"OR": " OR ", "AND": " AND "}
FBD_TYPES = {"OR": "OR_BOOL", "AND": "AND_BOOL", "NOT": "NOT_BOOL", "MOVE": "MOVE"}


def structuredText(assignments):
    lines = []
    for (target, operator, operands) in assignments:
        if operator == "NOT":
            expression = "NOT " + operands[0]
        elif operator == "MOVE":
            expression = operands[0]
        else:
            expression = ST_OPERATORS[operator].join(operands)
        lines.append("%s := %s;" % (target, expression))
    return "<STSource>%s\n</STSource>" % "\n".join(lines)


def functionBlocks(assignments):
    blocks = []
    for (number, (target, operator, operands)) in enumerate(assignments):
        if len(operands) == 1:
            inputs = ['<inputVariable formalParameter="IN" effectiveParameter="%s"></inputVariable>' % operands[0]]
        else:
            inputs = ['<inputVariable formalParameter="IN%d" effectiveParameter="%s"></inputVariable>' % (i + 1, operand)
                      for (i, operand) in enumerate(operands)]
        blocks.append('<FFBBlock instanceName="FBI_%d" typeName="%s" blockNumber="%d">\n<descriptionFFB execAfter="">\n%s\n'
                      '<outputVariable formalParameter="OUT" effectiveParameter="%s"></outputVariable>\n</descriptionFFB>\n'
                      '<objPosition posX="10" posY="%d"></objPosition>\n</FFBBlock>'
                      % (number + 1, FBD_TYPES[operator], number + 1, "\n".join(inputs), target, 2 + 6 * number))
    return '<FBDSource nbRows="%d" nbColumns="32">\n<networkFBD>\n%s\n</networkFBD>\n</FBDSource>' % (
        2 + 6 * len(assignments), "\n".join(blocks))


class SectionTemplate:
    """A section of a PCO (params: the PCO) or of a dependent device (params: its master and the device)."""
    section = None
    language = None

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        devices = [p for p in params if isinstance(p, Device)]
        name = "%s_%s" % (devices[-1].getDeviceName(), self.section)
        assignments = LOGIC[self.section](*devices)
        if self.language == "FBD":
            source = functionBlocks(assignments)
        else:
            source = structuredText(assignments)
        self.plugin.writeProgram('<program>\n<identProgram name="%s" type="section" task="MAST"></identProgram>\n%s\n</program>'
                                 % (name, source))

    def end(self):
        pass

    def shutdown(self):
        pass
