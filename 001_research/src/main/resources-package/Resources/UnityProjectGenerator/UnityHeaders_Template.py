# UnityHeaders template of the UnityProjectGenerator: the header and the footer of the files of the sections split
# from the exported Unity project. A section file is an exchange file of its language (ST, FBD or SFC) that carries
# the file header and the content header of the exported project.
import codecs
import os
import re

from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import AbsolutePathBuilder


class UnityHeaders_Template:

    def initialize(self):
        self.thePlugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        folder = AbsolutePathBuilder.getTechnicalPathParameter(self.thePlugin.getId() + ":OutputParameters:OutputFolder")
        exported = os.path.join(folder, self.thePlugin.getPluginParameter("OutputParameters:ExportProjectName"))
        text = codecs.open(exported, "r", "utf-8").read()
        headers = "\r\n".join(re.findall(r"<(?:fileHeader|contentHeader)\b[^>]*?(?:/>|>\s*</\w+>)", text))
        utils = self.thePlugin.getSchneiderProgramUtils()
        for language, writeHeader, writeFooter in (("ST", utils.writeStHeader, utils.writeStFooter),
                                                   ("FBD", utils.writeFbdHeader, utils.writeFbdFooter),
                                                   ("SFC", utils.writeSfcHeader, utils.writeSfcFooter)):
            writeHeader("<%sExchangeFile>\r\n%s" % (language, headers))
            writeFooter("</%sExchangeFile>" % language)

    def end(self):
        pass

    def shutdown(self):
        pass
